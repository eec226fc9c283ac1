package bo.framework.module.base.io.file;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import bo.framework.module.base.debug.BoLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 文件操作类
 *
 */
public class BoFileTools {

    private static final String TAG = BoFileTools.class.getSimpleName();

    /**
     * 判断SDCard是否存在
     */
    public static boolean isSdcardExit() {
        // True only when the external storage state equals MEDIA_MOUNTED, so a read-only mount
        // counts as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean isSdCardExist(Context context, boolean isShowMsg) {
        boolean isSdCardExist = false;
        isSdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        // When storage is missing, the message goes to a Toast if isShowMsg is set and to standard
        // output otherwise; context is used only for the Toast.
        if (!isSdCardExist) {
            if (isShowMsg) {
                Toast.makeText(context, "没有SD卡，请插入SD后再进行操作", Toast.LENGTH_LONG).show();
            } else {
                BoLog.pln("没有SD卡，请插入SD后再进行操作");
            }
        }
        return isSdCardExist;
    }

    /**
     * 读取存储卡中的某个文件中的内容
     */
    public static String readSDCardFileToString(String filePath) {
        String res = null;
        File file = new File(filePath);
        // The mounted check applies no matter where filePath points; when storage is absent, null
        // is returned without opening the file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) // 判断sd卡是否存在
        {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                // Decoded with the platform default charset; any read error leaves res null.
                res = new String(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BoLog.e(TAG, "内存卡不存在！");
        }
        return res;
    }

    /**
     * 读取filepath中的内容<br>
     * filepath:可以com/main/a.db;可以是/dbdata/com/main/a.db;也可以是file://dbdata/com/main/a.db
     */
    public static String readFileToString(String filepath, String encoding) {
        BoLog.i(TAG, "read file:" + filepath);

        if (filepath.startsWith("file://")) {
            int filepre = filepath.indexOf("file://");
            filepath = filepath.substring(filepre + ("file://").length());
        }

        String filename = getFileNameFromPath(filepath);
        filepath = getParentPath(filepath);

        BoLog.e(TAG, "file path:" + filepath + "  filename:" + filename);
        // A path with no slash, such as "a.db", yields a null name, and one whose only slash comes
        // first, such as "/a.db", yields a null parent; either case returns null here.
        if (filepath == null || filename == null) {
            return null;
        }
        File f = new File(filepath, filename);
        return readFileToString(f, encoding);
    }

    /**
     * Returns everything before the last slash, or null when there is no slash or the only one is
     * at index 0.
     */
    public static String getParentPath(String filepath) {
        String parentpath = null;
        if (filepath == null) {
            return parentpath;
        }
        int p = filepath.lastIndexOf("/");
        if (p == -1 || p == 0) {
            return parentpath;
        }
        parentpath = filepath.substring(0, p);
        return parentpath;
    }

    public static String getFileNameFromPath(String filepath) {
        String filename = null;
        if (filepath == null) {
            return filename;
        }
        int p = filepath.lastIndexOf("/");
        if (p == -1) {
            return filename;
        }
        // A trailing slash, as in "dir/", leaves the name null because nothing follows it.
        if (p + 1 < filepath.length())
            filename = filepath.substring(p + 1);
        return filename;
    }

    public static String readFileToString(File f, String encoding) {
        // 如果文件不存在就返回空
        if (!f.exists()) {
            BoLog.i(TAG, "can't find file:" + f.getName());
            return null;
        }

        String result = null;

        try (FileInputStream fis = new FileInputStream(f)) {
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            if (encoding == null)// 使用默认编码
            {
                result = new String(buffer);
            } else {
                // An unknown encoding throws UnsupportedEncodingException, which is an
                // IOException, so it is caught and null is returned.
                result = new String(buffer, 0, buffer.length, encoding);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 保存字符串到一个文件
     */
    public static boolean writeStringToFile(String filepath, String content) {
        boolean isSuccess = false;

        File file = new File(filepath);

        // Null content returns false before anything touches the disk.
        if (content == null)
            return isSuccess;

        // 文件不存在
        if (!file.exists()) {
            String f = file.getAbsolutePath();
            String path = getParentPath(f);
            File pathFile = new File(path);
            // mkdir creates only the last missing directory level; if higher levels are also
            // missing, the open below fails and false is returned.
            pathFile.mkdir();
        }

        // false means overwrite, so existing content is replaced rather than appended; the bytes
        // use the platform default charset.
        try (FileOutputStream outStream = new FileOutputStream(file, false)) {
            byte[] data = content.getBytes();
            outStream.write(data, 0, data.length);
            outStream.flush();
            data = null;
            isSuccess = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 读取asset中的文件的全部文字
     */
    public static String readAssetFileToString(Context context, String filePath, String encoding) {
        String res = null;
        try (InputStream in = context.getResources().getAssets().open(filePath)) {
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            // The path is relative to the assets folder; a null encoding defaults to UTF-8, and
            // any failure returns null.
            res = EncodingUtils.getString(buffer, encoding == null ? "UTF-8" : encoding);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
