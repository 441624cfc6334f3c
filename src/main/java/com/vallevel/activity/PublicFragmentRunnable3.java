/*
 * Runnable that calls PublicFragment_'s static runSuperShowMessage with the stored fragment and
 * message string.
 */
package com.vallevel.activity;

class PublicFragmentRunnable3 implements Runnable {

	final PublicFragment_ fragment;
	final String value;

	PublicFragmentRunnable3(PublicFragment_ argFragment, String argValue){
		this.fragment = argFragment;
		this.value = argValue;
	}

	@Override
	public void run() {
		PublicFragment_.runSuperShowMessage(fragment, value);
	}
}
