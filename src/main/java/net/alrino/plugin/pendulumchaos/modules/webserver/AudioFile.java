/*
 * Lists the audio clips the web client can play, each constant holding the resource file name the
 * clip is served under.
 */
package net.alrino.plugin.pendulumchaos.modules.webserver;

import java.util.Optional;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public enum AudioFile {

	SIDEQUEST("SideQuest.mp3"),

	PLUH("pluh.mp3"),
	FLASHBANG("flashbang.mp3"),
	VACUUM("vacuum.mp3"),
	HESBURGER1("hesburger1.mp3"),
	HESBURGER2("hesburger2.mp3"),
	HESBURGER3("hesburger3.mp3"),
	HESBURGER4("hesburger4.mp3"),
	THROW("throw.mp3"),
	TELEPORTAWAY("teleportaway.mp3"),
	TELEPORTBACK("teleportback.mp3"),
	ALARM("alarm.mp3"),
	FART("fart.mp3"),
	GAMESHOW("gameshow.mp3"),
	CHICKENJOCKEY("chickenjockey.mp3"),
	HEALING("healing.mp3"),
	BULLET("bullet.mp3"),
	GETDOWN("getdown.mp3"),
	SLOTMACHINE("slotmachine.mp3"),
	CASE("case.mp3"),
	
	AD1("Ad1.mp3"),
	AD2("Ad2.mp3"),

	;

	@Getter
	private final String fileName;

	/**
	 * Linear scan with case-sensitive equals, so "SideQuest.mp3" yields SIDEQUEST while
	 * "sidequest.mp3" yields empty; the download route relies on this to reject unknown names.
	 */
	public static Optional<AudioFile> getByFilename(String filename) {
		for (AudioFile file : AudioFile.values()) {
			if (filename.equals(file.getFileName())) {
				return Optional.of(file);
			}
		}

		return Optional.empty();
	}

}
