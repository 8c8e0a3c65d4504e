/*
 * Holds one pack's metadata and stickers and round-trips them through org.json. toJSONObject
 * writes snake_case keys and fromJSONObject reads the same keys back, so a key renamed in one must
 * be renamed in the other. StickerBook rebuilds packs with fromJSONObject, and PackSerializer
 * turns toJSONObject's output into a Gson tree.
 */
package pack;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickerPack {
    public final String identifier;
    /**
     * The only metadata field that can change, and the one StickerBook.findPack matches on.
     */
    public String name;
    public final String publisher;
    public final Uri trayImage;
    public final String publisherEmail;
    public final String publisherWebsite;
    public final String privacyPolicyWebsite;
    public final String licenseAgreementWebsite;
    public final String playStoreLink;
    public final String appStoreLink;
    /**
     * Starts empty; fromJSONObject fills it in the order of the "stickers" array.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Saved and restored as "next_index"; no method here changes it.
     */
    public int nextIndex;

    public StickerPack(String identifier, String name, String publisher, Uri trayImage, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       String playStoreLink, String appStoreLink) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImage = trayImage;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.playStoreLink = playStoreLink;
        this.appStoreLink = appStoreLink;
    }

    /**
     * For a pack to read back, each string field must be non-null: org.json's put removes a key
     * whose value is null, and fromJSONObject's getString then throws on the missing key.
     * trayImage and each sticker's uri must be non-null as well, since toString is called on them.
     */
    public final JSONObject toJSONObject() throws JSONException {
        JSONArray stickerArray = new JSONArray();
        for (Sticker sticker : stickers) {
            stickerArray.put(new JSONObject().put("id", sticker.id).put("uri", sticker.uri.toString())
                    .put("emojis", new JSONArray(sticker.emojis)));
        }
        return new JSONObject().put("identifier", identifier).put("name", name).put("publisher", publisher)
                .put("tray_image", trayImage.toString()).put("publisher_email", publisherEmail)
                .put("publisher_website", publisherWebsite).put("privacy_policy_website", privacyPolicyWebsite)
                .put("license_agreement_website", licenseAgreementWebsite)
                .put("android_play_store_link", playStoreLink).put("ios_app_store_link", appStoreLink)
                .put("next_index", nextIndex).put("stickers", stickerArray);
    }

    public static StickerPack fromJSONObject(JSONObject json) throws JSONException {
        // Any missing key makes the whole pack fail with JSONException; no field is optional.
        StickerPack pack = new StickerPack(json.getString("identifier"), json.getString("name"),
                json.getString("publisher"), Uri.parse(json.getString("tray_image")), json.getString("publisher_email"),
                json.getString("publisher_website"), json.getString("privacy_policy_website"),
                json.getString("license_agreement_website"), json.getString("android_play_store_link"),
                json.getString("ios_app_store_link"));
        pack.nextIndex = json.getInt("next_index");
        JSONArray stickerArray = json.getJSONArray("stickers");
        for (int i = 0; i < stickerArray.length(); i++) {
            JSONObject sticker = stickerArray.getJSONObject(i);
            // Each sticker gets a new emoji list copied entry by entry from its JSON array.
            JSONArray emojiArray = sticker.getJSONArray("emojis");
            List<String> emojis = new ArrayList<>();
            for (int j = 0; j < emojiArray.length(); j++) {
                emojis.add(emojiArray.getString(j));
            }
            pack.stickers.add(new Sticker(sticker.getString("id"), Uri.parse(sticker.getString("uri")), emojis));
        }
        return pack;
    }
}
