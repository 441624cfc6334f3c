package com.vallevel.standard.service.common.sdcard;

/**
 * One entry ZipTool is asked to read or unzip: zipPath names it in the lesson pack
 * ("/resources/img/a.png" for "Resource/img/a.png"), filePath is where it goes (or, for entries
 * read as text, the entry's name). Its status stays NotFound until a pass finds it.
 */
public class UnZipTask {
    private final String filePath;
    private final String zipPath;
    /**
     * A new task is NotFound until a ZipTool pass sets it.
     */
    private ZipTool.UnZipStatus status = ZipTool.UnZipStatus.NotFound;
    /**
     * Starts at 0. Only callers change it, through setTryCount.
     */
    private int tryCount;

    public UnZipTask(String filePath, String zipPath) {
        this.filePath = filePath;
        this.zipPath = zipPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getZipPath() {
        return zipPath;
    }

    public ZipTool.UnZipStatus getStatus() {
        return status;
    }

    public void setStatus(ZipTool.UnZipStatus status) {
        this.status = status;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }
}
