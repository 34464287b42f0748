/*
 * Keeps the user's read status, user id and API settings in a private SharedPreferences file;
 * the status is saved as JSON text under one key.
 */
package com.torsano.data.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import kotlinx.serialization.json.Json;

/**
 * One private SharedPreferences file backs three interfaces: the read status, the user id and the
 * API key and base URL. The status is stored as a single JSON string written by kotlinx
 * serialization. The other values are stored as plain strings. Every write uses apply(), which
 * updates the in-memory values at once and writes to disk later, so a read right after a write
 * sees the new value.
 */
public final class ReadStatusStorage implements ReadStatusService, LocalStorage, UserService {
    private static final String PREFS_FILE_NAME = "StorytellerReadStatusPrefs";
    private static final String KEY_STATUS = "userStatus";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_API_KEY = "apiKey";
    private static final String KEY_API_BASE_URL = "apiBaseUrl";

    private final SharedPreferences sharedPrefs;

    private final Json json;

    public ReadStatusStorage(Context context, Json json) {
        this.sharedPrefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        this.json = json;
    }

    @Override
    public UserStatusStore loadStatus() {
        // A missing key means nothing has been saved yet, so an empty store with three empty lists
        // is returned. Malformed text is not caught here, so the exception from decodeFromString
        // reaches the caller.
        String stored = sharedPrefs.getString(KEY_STATUS, null);
        if (stored == null) {
            return new UserStatusStore();
        }
        return json.decodeFromString(UserStatusStore.Companion.serializer(), stored);
    }

    @Override
    public void saveStatus(UserStatusStore store) {
        sharedPrefs.edit().putString(KEY_STATUS, json.encodeToString(UserStatusStore.Companion.serializer(), store)).apply();
    }

    /** A random id made on first use and kept from then on. */
    @Override
    public synchronized String getUserId() {
        // The method is synchronized so that two first calls cannot each create and store a
        // different id. The second caller sees the first one's id because apply has already put it
        // in the in-memory map.
        String userId = sharedPrefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            sharedPrefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }

    @Override
    public String getApiKey() {
        // Returns null until setApiKey has stored a value.
        return sharedPrefs.getString(KEY_API_KEY, null);
    }

    @Override
    public void setApiKey(String apiKey) {
        sharedPrefs.edit().putString(KEY_API_KEY, apiKey).apply();
    }

    @Override
    public String getApiBaseUrl() {
        return sharedPrefs.getString(KEY_API_BASE_URL, null);
    }

    @Override
    public void setApiBaseUrl(String apiBaseUrl) {
        sharedPrefs.edit().putString(KEY_API_BASE_URL, apiBaseUrl).apply();
    }
}
