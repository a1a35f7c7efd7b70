/*
 * Static helpers that derive DownloadCursor position checks and moves from getCount, getPosition
 * and moveToPosition alone.
 */
package unnamed;

import io.bidmachine.media3.exoplayer.offline.DownloadCursor;

public final class CursorNavigator {
	
	public static boolean isAtEnd(DownloadCursor cursor) {
		// An empty cursor counts as both before the first row and after the last.
		if (cursor.getCount() == 0) {
			return true;
		}
		// After last means one past the final index; with 3 rows, position 3.
		return cursor.getPosition() == cursor.getCount();
	}
	
	public static boolean isBeforeFirst(DownloadCursor cursor) {
		if (cursor.getCount() == 0) {
			return true;
		}
		return cursor.getPosition() == -1;
	}
	
	/**
	 * On an empty cursor, count - 1 is -1, which equals the before-first position, hence the
	 * non-empty check.
	 */
	public static boolean isLast(DownloadCursor cursor) {
		int totalRows = cursor.getCount();
		boolean isLastRow = cursor.getPosition() == totalRows - 1;
		boolean isNonEmpty = totalRows != 0;
		return isLastRow && isNonEmpty;
	}
	
	public static boolean moveToPrevious(DownloadCursor cursor) {
		int current = cursor.getPosition();
		// From position 0 this requests -1; moveToPosition's result is returned as is.
		int previous = current - 1;
		return cursor.moveToPosition(previous);
	}
	
	public static boolean isFirst(DownloadCursor cursor) {
		boolean isFirstRow = cursor.getPosition() == 0;
		boolean isNonEmpty = cursor.getCount() != 0;
		return isFirstRow && isNonEmpty;
	}
	
	public static boolean moveToFirst(DownloadCursor cursor) {
		return cursor.moveToPosition(0);
	}
	
	public static boolean moveToLast(DownloadCursor cursor) {
		// On an empty cursor this requests position -1.
		return cursor.moveToPosition(cursor.getCount() - 1);
	}
	
	public static boolean moveToNext(DownloadCursor cursor) {
		int nextPosition = cursor.getPosition() + 1;
		return cursor.moveToPosition(nextPosition);
	}
}
