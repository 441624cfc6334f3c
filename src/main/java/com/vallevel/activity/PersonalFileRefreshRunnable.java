/*
 * Runnable that, when run, passes the held search text to the static
 * PersonalFileListActivity_.search for the held activity.
 */
package com.vallevel.activity;

class PersonalFileRefreshRunnable
    implements Runnable
{

    final PersonalFileListActivity_ activity;
    final String search;

    PersonalFileRefreshRunnable(PersonalFileListActivity_ personalfilelistactivity_, String s)
    {
        activity = personalfilelistactivity_;
        search = s;
    }

    @Override
    public void run()
    {
        PersonalFileListActivity_.search(activity, search);
    }
}
