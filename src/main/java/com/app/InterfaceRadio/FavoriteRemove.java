package com.app.InterfaceRadio;

/**
 * Called by RadioAdapter on the favourites list after a station was removed from the database.
 */
public interface FavoriteRemove {
    void OnRemoveLisner(int pos);
}
