/*
 * Eleven public static non-final int fields, readable by name, ascend from 2131951616 to
 * 2131951634 with gaps, in a final class whose private constructor blocks instances.
 */
package com.torrino.sjmdaly;

public final class R$xml {

	private R$xml() {
	}

	public static int bd_file_paths = 2131951616;

	public static int beizi_file_path = 2131951617;

	/**
	 * Skips 2131951618 and 2131951619.
	 */
	public static int gdt_file_path = 2131951620;

	public static int ifly_file_path = 2131951621;

	public static int klevin_provider_paths = 2131951623;

	public static int mb_provider_paths = 2131951626;

	public static int pangle_file_paths = 2131951628;

	public static int sigmob_provider_paths = 2131951631;

	public static int sjm_file_paths = 2131951632;

	public static int sjm_native_ad_container_info = 2131951633;

	public static int ssp_sdk_files_path = 2131951634;
}
