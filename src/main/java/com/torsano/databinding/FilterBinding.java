/*
 * The view binding of storyteller_fragment_search_filters: the root and the views the search
 * filters sheet looks up by id. The second rows are optional in the layout, so they may be null.
 */
package com.torsano.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the search filters sheet, one final field per view, all set once in the
 * constructor. getRoot returns the FrameLayout that was passed in as the root. The buttons fall
 * into four groups: apply, content type, date posted and sort. The type, date and sort sections
 * each have a title and a first row, and the date and sort sections can also have a second row.
 */
public final class FilterBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, the one method that ViewBinding declares.
   */
  @NonNull private final FrameLayout rootView;
  /**
   * The only button outside the three filter groups.
   */
  @NonNull public final AppCompatButton btnApply;
  /**
   * The five date-posted buttons are listed in alphabetical order: 24h, all, last month, last week
   * and last year. Field order is therefore not the order of the time spans.
   */
  @NonNull public final AppCompatButton btnContentDatePosted24h;
  @NonNull public final AppCompatButton btnContentDatePostedAll;
  @NonNull public final AppCompatButton btnContentDatePostedLastMonth;
  @NonNull public final AppCompatButton btnContentDatePostedLastWeek;
  @NonNull public final AppCompatButton btnContentDatePostedLastYear;
  /**
   * Three content-type buttons: all, clips and stories.
   */
  @NonNull public final AppCompatButton btnContentTypeAll;
  @NonNull public final AppCompatButton btnContentTypeClips;
  @NonNull public final AppCompatButton btnContentTypeStories;
  /**
   * Four sort buttons: date posted, like count, relevance and share count.
   */
  @NonNull public final AppCompatButton btnSortByDatePosted;
  @NonNull public final AppCompatButton btnSortByLikeCount;
  @NonNull public final AppCompatButton btnSortByRelevance;
  @NonNull public final AppCompatButton btnSortByShareCount;
  /**
   * The type section has only a first row; the date and sort sections can each have a second one.
   */
  @NonNull public final LinearLayout row1Type;
  @NonNull public final TextView titleType;
  @NonNull public final LinearLayout row1Date;
  @Nullable public final LinearLayout row2Date;
  @NonNull public final TextView titleDate;
  @NonNull public final LinearLayout row1Sort;
  @Nullable public final LinearLayout row2Sort;
  @NonNull public final TextView titleSort;
  /**
   * The title of the whole sheet, separate from the three section titles.
   */
  @NonNull public final TextView title;

  public FilterBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnApply,
      @NonNull AppCompatButton btnContentDatePosted24h, @NonNull AppCompatButton btnContentDatePostedAll,
      @NonNull AppCompatButton btnContentDatePostedLastMonth, @NonNull AppCompatButton btnContentDatePostedLastWeek,
      @NonNull AppCompatButton btnContentDatePostedLastYear, @NonNull AppCompatButton btnContentTypeAll,
      @NonNull AppCompatButton btnContentTypeClips, @NonNull AppCompatButton btnContentTypeStories,
      @NonNull AppCompatButton btnSortByDatePosted, @NonNull AppCompatButton btnSortByLikeCount,
      @NonNull AppCompatButton btnSortByRelevance, @NonNull AppCompatButton btnSortByShareCount,
      @NonNull LinearLayout row1Type, @NonNull TextView titleType, @NonNull LinearLayout row1Date,
      @Nullable LinearLayout row2Date, @NonNull TextView titleDate, @NonNull LinearLayout row1Sort,
      @Nullable LinearLayout row2Sort, @NonNull TextView titleSort, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnContentDatePosted24h = btnContentDatePosted24h;
    this.btnContentDatePostedAll = btnContentDatePostedAll;
    this.btnContentDatePostedLastMonth = btnContentDatePostedLastMonth;
    this.btnContentDatePostedLastWeek = btnContentDatePostedLastWeek;
    this.btnContentDatePostedLastYear = btnContentDatePostedLastYear;
    this.btnContentTypeAll = btnContentTypeAll;
    this.btnContentTypeClips = btnContentTypeClips;
    this.btnContentTypeStories = btnContentTypeStories;
    this.btnSortByDatePosted = btnSortByDatePosted;
    this.btnSortByLikeCount = btnSortByLikeCount;
    this.btnSortByRelevance = btnSortByRelevance;
    this.btnSortByShareCount = btnSortByShareCount;
    this.row1Type = row1Type;
    this.titleType = titleType;
    this.row1Date = row1Date;
    this.row2Date = row2Date;
    this.titleDate = titleDate;
    this.row1Sort = row1Sort;
    this.row2Sort = row2Sort;
    this.titleSort = titleSort;
    this.title = title;
  }

  /**
   * Returns the same FrameLayout on every call, the one given to the constructor.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
