package com.vallevel.standard.service.database.bean;

/**
 * Step of a download run.
 */
public class DownloadProgressDetailBase {

    /**
     * ORMLite stores enums by name by default, so renaming a constant breaks existing rows.
     */
    public enum StepEnum {
        RequestingData, SavingData, Completed, Failed, Stopped
    }
}
