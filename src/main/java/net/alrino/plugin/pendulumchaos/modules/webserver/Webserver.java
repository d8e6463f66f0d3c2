/*
 * Serves the web client, its JSON APIs and the audio websocket on port 8080 through Javalin. The
 * constructor registers every route and starts the server at once, and onDisable stops it. Vote
 * data is read from VoteMaster on each request, audio names come from AudioFile, and static files,
 * the resource pack and clips are read from plugin resources.
 */
package net.alrino.plugin.pendulumchaos.modules.webserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import obromex.library.commons.data.DataSource;

import io.javalin.Javalin;
import io.javalin.config.JavalinConfig;
import io.javalin.http.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

import net.alrino.plugin.pendulumchaos.init.abstr.PluginModule;
import net.alrino.plugin.pendulumchaos.modules.vote.ActiveVote;
import net.alrino.plugin.pendulumchaos.modules.vote.Vote;
import net.alrino.plugin.pendulumchaos.modules.vote.VoteMaster;

public class Webserver extends PluginModule {

	private final Javalin javalin;
	private final VoteMaster voteMaster;

	public Webserver(VoteMaster voteMaster, AudioManager audioManager) {
		javalin = Javalin.create(this::configureJavalin)
		                 .get("/api/votes", this::getApiVotes)
		                 .get("/api/audio/list", this::getApiAudioList)
		                 .get("api/audio/download", this::getApiAudioDownload)
		                 .get("/resourcepack.zip", this::getResourcePack)
		                 .ws("/api/audio/poll", audioManager.getAudioPoll())
		                 .get("/*", this::getRoot)
		                 .start(8080);

		this.voteMaster = voteMaster;
	}

	/**
	 * The whole zip is read into memory and written in one go; any exception, including a missing
	 * resource, turns into a 404 with a text message.
	 */
	private void getResourcePack(Context context) {
		try {
			context.header("content-type", "application/zip");
			
			context.outputStream().write(DataSource.RESOURCES.read("/resourcepack.zip").asBytes());
			context.outputStream().flush();
		} catch (Exception e) {
			context.status(404);
			context.result("resourcepack.zip not found in plugin jar");
		}
	}

	private void configureJavalin(JavalinConfig config) {
		config.http.disableCompression();
	}

	private void getRoot(Context context) {
		String resourcePath = context.path();
		if (resourcePath.equals("/")) {
			resourcePath = "/index.html";
		}

		// The extension is the lower-cased text after the last dot, so /css/Main.CSS gives css; a
		// path with no dot or ending in a dot keeps it empty, and any extension not listed below
		// is sent with no content-type header.
		String extension = "";
		int dotIndex = resourcePath.lastIndexOf('.');
		if (dotIndex != -1 && dotIndex + 1 < resourcePath.length()) {
			extension = resourcePath.substring(dotIndex + 1).toLowerCase();
		}

		switch (extension) {
		case "html" -> context.header("content-type", "text/html");
		case "css" -> context.header("content-type", "text/css");
		case "js" -> context.header("content-type", "application/javascript");

		case "ico" -> context.header("content-type", "image/x-icon");

		case "ttf" -> context.header("content-type", "font/ttf");
		case "otf" -> context.header("content-type", "font/otf");
		case "woff" -> context.header("content-type", "font/woff");
		case "woff2" -> context.header("content-type", "font/woff2");
		}

		try {
			// The request path is read inside the web folder and may not leave it.
			String webPath = URI.create("/web" + resourcePath).normalize().getPath();
			// For example /../secret.txt gives /web/../secret.txt, which normalizes to
			// /secret.txt, fails this prefix test and is answered with 404.
			if (!webPath.startsWith("/web/")) {
				throw new FileNotFoundException(resourcePath);
			}
			byte[] bytes = DataSource.RESOURCES.read(webPath).asBytes();
			context.outputStream().write(bytes);
		} catch (Exception e) {
			context.status(404);
			context.result(resourcePath + " not found in plugin jar");
		}
	}

	private void getApiVotes(Context context) throws IOException {
		JsonObject root = new JsonObject();
		root.add("vote", getVoteRoot());

		context.outputStream().write(root.toString().getBytes());
	}

	/**
	 * Returns JSON null when no vote runs, otherwise an object with the timer and one name/count
	 * entry per vote in the active vote's order, so the response looks like
	 * {"vote":{"time":..,"votes":[...]}}.
	 */
	private JsonElement getVoteRoot() {
		ActiveVote activeVote = voteMaster.getActiveVote().orElse(null);
		if (activeVote == null) {
			return JsonNull.INSTANCE;
		}

		JsonObject root = new JsonObject();
		JsonArray votes = new JsonArray();
		root.addProperty("time", activeVote.getTimer());
		root.add("votes", votes);

		for (Vote vote : activeVote.getVotes()) {
			JsonObject voteRoot = new JsonObject();
			voteRoot.addProperty("name", vote.getEvent().getName().getEffectiveName());
			voteRoot.addProperty("count", vote.getCount());

			votes.add(voteRoot);
		}

		return root;
	}

	/**
	 * File names are listed in enum declaration order.
	 */
	private void getApiAudioList(Context context) throws IOException {
		JsonArray audioRoot = new JsonArray();

		for (AudioFile audioFile : AudioFile.values()) {
			audioRoot.add(audioFile.getFileName());
		}

		context.outputStream().write(audioRoot.toString().getBytes());
	}

	private void getApiAudioDownload(Context context) throws IOException {
		String filename = context.queryParam("filename");
		// only file names known to AudioFile may be served
		AudioFile.getByFilename(filename).orElseThrow();

		// The name check comes before anything is written, so an unknown name stops the handler
		// before the content type or any audio bytes are set.
		context.header("content-type", "audio/mpeg");
		context.outputStream().write(DataSource.RESOURCES.read("/audio/" + filename).asBytes());
		context.outputStream().flush();
	}

	@Override
	public void onDisable() {
		javalin.stop();
	}

}
