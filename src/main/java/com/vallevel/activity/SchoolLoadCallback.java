package com.vallevel.activity;

/**
 * Callback for a connection check made before loading a school page; every failure path loads the
 * page with null.
 */
class SchoolLoadCallback
        implements com.vallevel.core.ConfirmDialog.ConnectionCallback
{
    final HomeFragment fragment;
    final com.vallevel.domain.School2 school;
    SchoolLoadCallback(final HomeFragment fragment, final com.vallevel.domain.School2 school){
        this.fragment = fragment;
        this.school = school;
    }
    public void Success()
    {
        // If the fragment is detached there is no context for ApiClient2, and without a school
        // there is no id to ask for, so the page is loaded with null, as on failure.
        if (fragment.getActivity() == null || school == null) {
            fragment.loadSchoolPage(null);
        } else {
            // The school id goes into the path, e.g. id 12 gives serverUrl + "api/school/12".
            new com.vallevel.core.ApiClient2(fragment.getActivity())
                    .fetch(
                            String.format(
                                    com.vallevel.core.ApiConfig.serverUrl + "api/school/%1$s", school.getSchoolId()),
                            new SchoolDataCallback(this));
        }
    }
    public void Failed()
    {
        fragment.loadSchoolPage(null);
    }
}
