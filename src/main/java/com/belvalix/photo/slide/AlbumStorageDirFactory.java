/*
 * Declares an abstract hook that returns the storage directory for an album name.
 */
package com.belvalix.photo.slide;

import java.io.File;

abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
