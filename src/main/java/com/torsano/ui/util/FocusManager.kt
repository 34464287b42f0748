/*
 * Keyboard focus for screens driven by a hardware keyboard. A clip screen registers the focus
 * targets it keeps while they are in composition, in the order they were registered. A classic
 * view screen adds its views as items: the arrow and tab keys move the focus through them, with
 * the overlay drawn over the focused one in the root view, and enter clicks it.
 */
package com.torsano.ui.util

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

class FocusManager(private val root: ViewGroup? = null) {
    val targets = mutableListOf<CallbackHolder<*>>()

    fun register(vararg holders: CallbackHolder<*>) {
        holders.filterNot { it in targets }.forEach { targets.add(it) }
    }

    fun unregister(vararg holders: CallbackHolder<*>) {
        targets.removeAll(holders.toSet())
    }

    private val items = mutableListOf<FocusTarget>()
    private var focused = -1

    /** The view the items sit in; focus keys do nothing while it is null. */
    var rootView: View? = null

    var overlay: FocusOverlay? = null
        set(value) {
            field?.let { root?.removeView(it) }
            field = value
        }

    fun addItem(item: FocusTarget) {
        items.add(item)
    }

    fun removeItem(item: FocusTarget) {
        items.remove(item)
        if (focused >= items.size) focused = items.size - 1
    }

    fun clear() {
        items.clear()
        focused = -1
        overlay = null
    }

    /** The focused item's view, or null before the first focus key. */
    val focusedView: View? get() = items.getOrNull(focused)?.view

    /** True when the key moved the focus or clicked the focused view. */
    fun handleKey(event: KeyEvent): Boolean {
        if (rootView == null || items.isEmpty() || event.action != KeyEvent.ACTION_DOWN) return false
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_TAB -> move(1)
            KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT -> move(-1)
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> return focusedView?.performClick() == true
            else -> return false
        }
        return true
    }

    private fun move(step: Int) {
        focused = (focused + step).mod(items.size)
        val view = items[focused].view
        val overlay = overlay ?: return
        if (overlay.parent == null) root?.addView(overlay, ViewGroup.LayoutParams(0, 0))
        overlay.cover(view)
    }

    companion object {
        /** Keeps the keyboard focus in the root, so the manager's keys reach it. */
        fun setupRoot(root: View) {
            root.isFocusable = true
            root.isFocusableInTouchMode = true
            root.requestFocus()
        }
    }
}
