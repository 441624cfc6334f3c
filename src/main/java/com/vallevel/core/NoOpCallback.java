/*
 * Connection callback whose Success and Failed handlers both do nothing.
 */
package com.vallevel.core;

final class NoOpCallback implements ConfirmDialog.ConnectionCallback {
	
    @Override
    public void Failed()
    {
    }

    @Override
    public void Success()
    {
    }
}
