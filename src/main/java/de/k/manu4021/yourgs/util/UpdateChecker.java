package de.k.manu4021.yourgs.util;

import de.k.manu4021.yourgs.YourGS;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Reads the plugin's RSS file feed: the newest item names the latest version and links to it.
 */
public class UpdateChecker {

	private final String feedUrl;
	private String latestVersion;
	private String url;

	public UpdateChecker(String feedUrl) {
		this.feedUrl = feedUrl;
	}

	/**
	 * The newest item's title ends with the version, e.g. "YourGS v1.2" gives "1.2". True when it
	 * differs from the version in plugin.yml. A feed that can't be read is logged and gives false.
	 */
	public boolean updateNeeded() {
		try {
			URLConnection connection = new URL(feedUrl).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			try (InputStream in = connection.getInputStream()) {
				Element item = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getElementsByTagName("item").item(0);
				String[] title = item.getElementsByTagName("title").item(0).getTextContent().trim().split(" ");
				latestVersion = title[title.length - 1].replaceFirst("^v", "");
				url = item.getElementsByTagName("link").item(0).getTextContent().trim();
			}
			return !latestVersion.equals(YourGS.getPlugin().getDescription().getVersion());
		} catch (Exception e) {
			YourGS.log("§cCould not read the update feed: " + e);
			return false;
		}
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public String getUrl() {
		return url;
	}
}
