/*
 * Stands in for the system media provider under the "media" authority. It lists two internal audio
 * rows for Starter's ringtone spinner, and tells the shadow media player that those two URIs and
 * the default ringtone are playable. install must run before anything queries or plays a ringtone.
 */
package heaven.claptofindphone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The device's media provider, with two internal ringtones; the media player can play them and the
 * default ringtone.
 */
public class Ringtones extends ContentProvider {
    static final String[] TITLES = {"Alpha", "Beta"};

    static void install() {
        // Registers this provider for the authority MediaStore content URIs use, so queries on
        // them reach query below.
        Robolectric.setupContentProvider(Ringtones.class, "media");
        // Each URI is registered as a 1000 ms clip with no preparation delay.
        for (Uri uri : new Uri[]{uri(0), uri(1), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static Uri uri(int position) {
        // Position 0 maps to id 1 and position 1 to id 2, the same ids query gives its rows.
        return Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, String.valueOf(position + 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor keeps the caller's columns, so any other URI gets an empty result of the
        // right shape.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (!uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI))
            return cursor;
        for (int i = 0; i < TITLES.length; i++) {
            Object[] row = new Object[projection.length];
            // A column named _ID gets i + 1, and every other unquoted column, whatever its name,
            // gets the title.
            for (int c = 0; c < projection.length; c++) {
                String column = projection[c];
                // A column written as a quoted literal, such as "\"x\"", yields the text inside
                // the quotes, as SQL does for a string constant.
                if (column.startsWith("\""))
                    row[c] = column.substring(1, column.length() - 1);
                else if (column.equals(MediaStore.Audio.Media._ID))
                    row[c] = i + 1;
                else
                    row[c] = TITLES[i];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only query answers. Insert gives no URI, delete and update report zero rows, and getType
        // gives null.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
