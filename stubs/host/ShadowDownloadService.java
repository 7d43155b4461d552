// Stand-in for the device's download service: Robolectric's DownloadManager, with what a device of the
// old storage model (targetSdk below 29) does where Robolectric's own shadows differ. Nothing is downloaded.
package host;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@Implements(DownloadManager.class)
public class ShadowDownloadService extends ShadowDownloadManager {
    /** A device's cursor reads the byte counts with getInt too; Robolectric's only with getLong. */
    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public int getInt(int column) {
                return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
            }
        };
    }

    /** Creates the public folder, as such a device does, where Robolectric refuses a non-standard one. */
    @Implements(DownloadManager.Request.class)
    public static class Request extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File base = Environment.getExternalStoragePublicDirectory(dirType);
            base.mkdirs();
            setDestinationFromBase(base, subPath);
            return request;
        }
    }
}
