package com.vallevel.standard.service.database.contract;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers and answer history backed up under one backup name and level (a lesson and a
 * student), with how many items were read and how many are marked as uploaded.
 */
public class BackupRecord {
    private String backupName;
    private String levelName;
    /**
     * Final lists, filled through their getters.
     */
    private final List<BackupFile> backupFiles = new ArrayList<>();
    private final List<BackupData> backupDataList = new ArrayList<>();
    /**
     * Items read for this lesson and student.
     */
    private int selectCount;
    /**
     * Items already marked as uploaded.
     */
    private int unSelectCount;

    public String getBackupName() {
        return backupName;
    }

    public void setBackupName(String backupName) {
        this.backupName = backupName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public List<BackupFile> getBackupFiles() {
        return backupFiles;
    }

    public List<BackupData> getBackupDataList() {
        return backupDataList;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setUnSelectCount(int unSelectCount) {
        this.unSelectCount = unSelectCount;
    }
}
