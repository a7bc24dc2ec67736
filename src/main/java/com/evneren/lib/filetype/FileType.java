/*
 * Catalogue of file formats, each with its extensions and its magic-number prefixes written as hex
 * strings. FileTypeDetector scans the constants in declaration order, and the first constant with
 * a matching prefix wins. A constant listed earlier therefore shadows a later one that shares its
 * header.
 */
package com.evneren.lib.filetype;

public enum FileType {

    /**
     * Has no headers, so detection never matches it. It is only returned as the fallback, and its
     * extension is "unknown".
     */
    Unknown,


    //图片
    JPG(new String[]{"jpg", "jpeg"}, "FFD8FF", "FFD8FFE000104A464946"),
    PNG("89504E47"),
    /**
     * WEBP is declared before WAV and shares WAV's third header string, so a file starting with
     * that header is reported as WEBP.
     */
    WEBP("52494646"),//由于RIFF为WebP/WAV和AVI等多视频格式头，简单处理WebP类型也是憨批了
    GIF("47494638"),
    ICO("00000100", "00000200"),//不知道是ICO还是CUR，统一归为ICO
    BMP("424D"),
    TIF(new String[]{"tif", "tiff"}, "49492A00", "4D4D002A"),
    WMF("D7CDC69A", "01000900", "02000900"),
    EMF("0100000058000000"),

    //专业图像软件
    DWG("41433130"),
    PSD("38425053"),
    EPS(new String[]{"eps", "ps"}, "25215053"),


    //音频
    MP3("49443303", "FFFB", "FFFA"),
    MID("4D546864"),
    WAV("57415645", "5741564356312E30", "52494646"),
    OGG("4F676753"),
    STY("0A0B08"),
    M4A(new String[]{"m4a"}, "00000020667479704D3441"),
    AMR("2321414D52"),


    //视频
    MP4(new String[]{"mp4", "m4v",}, "0000001866747970"),

    THREE_GP(new String[]{"3gp",}, "0000002066747970"),//3GP/3G2
    AVI("41564920"),
    RAM("2E7261FD"),
    RM(new String[]{"rm", "rmvb"}, "2E524D46"),
    MPG("000001BA", "000001B3"),
    MOV("6D6F6F76"),
    /**
     * ASF's header is a prefix of WMV's. WMV is checked first, so it claims files with the full
     * longer header, and the rest fall to ASF.
     */
    WMV("3026B2758E66CF11A6D900AA0062CE6C"),
    ASF("3026B2758E66CF11"),
    FLV("464C5601"),


    //文档 微软Office
    DOCX_XLSX(new String[]{"docx", "xlsx"}, "504B0304140006"),
    PPT_DOC_XLS_MSI_DB(new String[]{"ppt", "doc", "xls", "msi", "db"}, "D0CF11E0"),
    WPD("FF575043"),

    PDF("25504446"),
    RTF("7B5C72"),
    Lotus("576F726450726F", "00001A00051004", "00001A0002100400", "00001A0000100400", "2000604060"),
    EMAIL("5265", "44656C69766572792D646174653A"),
    DBX("CFAD12FE"),
    PST("2142444E"),


    //压缩包 注意DOCX/XLSX与JAR/APK是一样头的
    ZIP(new String[]{"zip", "jar", "apk", "war", "aar"}, "504B0304", "504B3030"),
    RAR("52617221"),
    GZ("1F8B08"),
    ARJ("60EA"),
    XZ("FD377A585A000004E6D6B44602002101"),


    //可执行文件
    EXE_DLL(new String[]{"exe", "dll"}, "4D5A"),
    ELF(new String[]{"so"}, "7F454C4601010100"),
    SWF("465753", "435753"),

    /* 字库文件 */
    TTF(new String[]{"ttf"}, "000100", "44434E01"),
    PWL("E3828596"),

    /* 数据库文件 */
    MDB("5374616E"),
    QDF("AC9EBD8F"),
    QBB("458600000600"),


    BIN("CC4400001810"),

    /* 编译好的java类文件 */
    CLASS("CAFEBABE"),

    /* 字体文件 */
    WOFF(new String[]{"woff","woff2"}, "774F4646000100000000", "774F4632000100000000"),
    OTF(new String[]{"otf"}, "4F54544F", "00010000000E0080000300604F532F32"),

    PKG("78617221001C000100000000000011A0");


    private final String[] extensions;
    /**
     * Package-private so FileTypeDetector can read the prefixes directly; they are uppercase hex,
     * matching the uppercased input.
     */
    final String[] headers;

    FileType(String[] extensions, String... headers) {
        this.extensions = extensions;
        this.headers = headers;
    }

    /**
     * Derives a single extension from the constant name, e.g. PNG gives "png" and Lotus gives
     * "lotus".
     */
    FileType(String... headers) {
        this.extensions = new String[]{name().toLowerCase()};
        this.headers = headers;
    }

    public final String[] getExtensions() {
        return extensions;
    }

    /**
     * THREE_GP is not counted as video here, although it is grouped with the video formats.
     */
    public final boolean isVideo() {
        switch (this) {
            case MP4:
            case AVI:
            case RAM:
            case RM:
            case MPG:
            case MOV:
            case WMV:
            case ASF:
            case FLV:
                return true;
        }
        return false;
    }

    /**
     * WEBP, PSD and the other remaining formats are not counted as images.
     */
    public final boolean isImage() {
        switch (this) {
            case JPG:
            case PNG:
            case GIF:
            case ICO:
            case BMP:
            case TIF:
            case WMF:
            case EMF:
                return true;
        }
        return false;
    }
}
