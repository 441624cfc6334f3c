package com.vallevel.fragment.setting;

/**
 * A server setting page that can be seeded with and report the chosen address.
 */
public interface SettingDataHolder {

    SettingData getData();

    void setData(SettingData data);

    /**
     * Host, port and the selected index (the lesson source index when saved by
     * SettingHotspotActivity.saveSettings).
     */
    class SettingData {
        private final String host;
        private final String port;
        private final int selectedIndex;

        /**
         * Values are kept as given, with no check for null or range.
         */
        public SettingData(String host, String port, int selectedIndex) {
            this.host = host;
            this.port = port;
            this.selectedIndex = selectedIndex;
        }

        public String getHost() {
            return host;
        }

        public String getPort() {
            return port;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Returns the same field as getSelectedIndex.
         */
        public int getSourceIndex() {
            return selectedIndex;
        }
    }
}
