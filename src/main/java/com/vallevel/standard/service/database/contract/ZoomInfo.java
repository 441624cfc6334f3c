package com.vallevel.standard.service.database.contract;

/**
 * The Zoom meeting the application is set up for. Nothing in the build reads or sets its
 * details yet; they come with the screens that use them.
 */
public class ZoomInfo {
}
