package com.nj.wellsign.young.wellsignsdk.util;

import com.nj.wellsign.young.wellsignsdk.bean.SignUser;

import java.io.File;

/**
 * Settings and state shared by the signing screens. The directories default to a "wellsign"
 * folder in the temporary directory (the app's cache on a device); the screens and ChooseSign
 * set them again from rootDir when they open.
 */
public class AppConfig {
    public static String rootDir = new File(System.getProperty("java.io.tmpdir"), "wellsign").getPath();
    public static String cacheDir = rootDir + "/cache";
    /**
     * Signatures drawn on the signing pad: <date>.txt (strokes, read again when the signature is
     * written into a PDF), <date>.png and the snapshot.
     */
    public static String signDataDir = rootDir + "/addsigndata";
    public static String imageDir = rootDir + "/image";
    public static String sealDir = rootDir + "/seal";
    public static String dataDir = rootDir + "/data";
    public static String solidDataDir = rootDir + "/solid";
    public static String appDir = rootDir + "/app";
    public static String downloadDir = rootDir + "/download";
    public static String noteRootDir = rootDir + "/note";
    public static String addSealDir = cacheDir + "/addseal";
    public static String addSealDataDir = rootDir + "/addsealdata";
    public static String addSignTempDir = cacheDir + "/addsign";
    public static String tempFilePath = rootDir + "/temp.pdf";
    public static String characterStylePath;

    /**
     * Authority prefix of the FileProvider used for camera pictures (+ ".fileprovider").
     */
    public static String appAuthority = "com.nj.wellsign.young.wellsignsdk";
    public static String appKey;
    public static String packageName;
    public static String documentPassword;

    public static boolean isTablet;
    public static boolean onlyHqPenInput;
    public static boolean onlyPenInput;
    public static boolean landFullScreen;
    public static boolean zoomEnabled = true;
    public static boolean fitWidthInLandscape;
    public static boolean rotationChanged;
    public static boolean rotationPending;
    public static boolean applyRotation;
    public static boolean renderFlag;
    public static boolean refreshFlag;
    public static boolean updateFlag;
    public static boolean redrawFlag;
    public static boolean attachEditorPending;
    public static boolean defaultPageRendered;
    public static boolean fileDownloaded;
    public static boolean hqActive;
    public static boolean editMode;
    public static boolean textMode;
    public static boolean imageMode;
    public static boolean eraseMode;
    public static boolean saving;
    public static boolean firstOpen;

    public static int modeIndex;
    public static int pendingRotation;
    public static int rotationAngle;
    public static int pageBitmapWidth;
    public static int pageBitmapHeight;
    public static float offsetX;
    public static float offsetY;

    /**
     * Cached state of the open document, dropped when the file is closed.
     */
    public static Object hqCache;
    /**
     * The person signing, registered by the app (wsHQMethodRegSigner) or ChooseSign.
     */
    public static SignUser signUser;
}
