/*
 * Stand-in for com.zhihu.matisse.Matisse and its selection builder (served by no registry here),
 * under the name the app calls it by. It opens the system's document picker (ACTION_GET_CONTENT)
 * for the chosen media kinds and reads the picked URIs back from the result intent.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Media picker: IntentUriParser.from(activity).choose(kinds)...forResult(requestCode), and
 * getUris(data) in the activity's onActivityResult.
 */
public final class IntentUriParser {

    private final WeakReference<Activity> activity;
    private Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    private IntentUriParser(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /**
     * Starts a pick that answers to activity's onActivityResult.
     */
    public static IntentUriParser from(Activity activity) {
        return new IntentUriParser(activity);
    }

    /**
     * The URIs picked, from the result intent of {@link #forResult(int)}; empty when none.
     */
    public static List<Uri> getUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * Media kinds offered.
     */
    public IntentUriParser choose(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    /**
     * Numbered selection marks; the system picker shows its own marks.
     */
    public IntentUriParser countable(boolean countable) {
        return this;
    }

    /**
     * How many items may be picked; above 1 the system picker allows several.
     */
    public IntentUriParser maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * Picker theme; the system picker uses its own.
     */
    public IntentUriParser theme(int themeId) {
        return this;
    }

    /**
     * Screen orientation of the picker; the system picker decides its own.
     */
    public IntentUriParser restrictOrientation(int orientation) {
        return this;
    }

    /**
     * Thumbnail size; the system picker decides its own.
     */
    public IntentUriParser thumbnailScale(float scale) {
        return this;
    }

    /**
     * Thumbnail loader; the system picker loads its own.
     */
    public IntentUriParser imageEngine(PickerImageEngine engine) {
        return this;
    }

    /**
     * Opens the picker; the result comes to onActivityResult with requestCode.
     */
    public void forResult(int requestCode) {
        Activity host = activity.get();
        if (host == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        List<String> types = new ArrayList<>();
        boolean images = false;
        boolean videos = false;
        if (mimeTypes != null) {
            for (MimeType type : mimeTypes) {
                types.add(type.mimeType());
                images |= type.mimeType().startsWith("image/");
                videos |= type.mimeType().startsWith("video/");
            }
        }
        intent.setType(images && !videos ? "image/*" : videos && !images ? "video/*" : "*/*");
        if (!types.isEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        host.startActivityForResult(intent, requestCode);
    }
}
