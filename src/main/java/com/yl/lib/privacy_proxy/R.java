package com.yl.lib.privacy_proxy;

public final class R {
	private R() {
	}

	public static final class id {
		private id() {
		}
		/**
		 *  0x75050002
		 **/
		public static final int container = 0x75050002;

		/**
		 *  0x75050027
		 **/
		public static final int title = 0x75050027;

	}
}
