/*
 * Opens the category or pack screen for a tapped item, passing its ids and names as intent extras,
 * and lets the splash continue once its ad has loaded.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import com.WelriTix.Activities.Activity_CategoryViewer;
import com.WelriTix.Activities.Activity_PackViewer;
import com.WelriTix.Activities.Activity_Splash;

import listeners.ItemClickListener;

import model.SliderItem;
import model.StickerCategory;
import model.StickerSubcategory;

/**
 * Kind 9 opens what is tapped on the home screen, kind 7 a subcategory on the category screen;
 * kind 8 is the splash's ad listener.
 */
public final class ClickListenerFactory implements ItemClickListener, Runnable {
    public final int mode;
    public final Activity host;

    public ClickListenerFactory(int mode, Activity host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onItemClick(Object item) {
        // In mode 9, StickerCategory is checked first, then SliderItem. Any other item is cast to
        // StickerSubcategory, so an item of another type throws ClassCastException.
        switch (mode) {
            case 9:
                if (item instanceof StickerCategory) {
                    openCategory(((StickerCategory) item).id, ((StickerCategory) item).name);
                    return;
                }
                if (item instanceof SliderItem) {
                    openCategory(((SliderItem) item).categoryId, ((SliderItem) item).name);
                    return;
                }
                openPack((StickerSubcategory) item);
                break;
            // Every mode other than 9 treats the item as a subcategory.
            default:
                openPack((StickerSubcategory) item);
                break;
        }
    }

    private void openCategory(String id, String name) {
        Intent intent = new Intent(host, Activity_CategoryViewer.class);
        // The extra keys "CategoryId" and "CategoryName" are the names the category screen
        // receives.
        intent.putExtra("CategoryId", id);
        intent.putExtra("CategoryName", name);
        host.startActivity(intent);
    }

    private void openPack(StickerSubcategory subcategory) {
        Intent intent = new Intent(host, Activity_PackViewer.class);
        // Passes the subcategory's id, name, image and tray image under the "sub_cate_" keys.
        intent.putExtra("sub_cate_id", subcategory.id);
        intent.putExtra("sub_cate_name", subcategory.name);
        intent.putExtra("sub_cate_image", subcategory.image);
        intent.putExtra("sub_cate_tray_image", subcategory.trayImage);
        host.startActivity(intent);
    }

    @Override
    public final void run() {
        // The cast only succeeds when the host is the splash screen. The flag is set before next()
        // so that next sees the ad as loaded.
        Activity_Splash splash = (Activity_Splash) host;
        splash.adLoaded = true;
        splash.next();
    }
}
