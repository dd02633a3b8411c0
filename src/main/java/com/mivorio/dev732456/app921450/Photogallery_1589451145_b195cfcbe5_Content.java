/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * with caption toggling, sharing and set-as-wallpaper actions offered from the options and context
 * menus. Three parallel string arrays of file names, titles and captions set both the page count
 * and each page's content. getPhotoPath turns a page index into the asset path that the share,
 * wallpaper and export code all read. The caption flag captionsShown is shared state: it survives
 * recreation through the saved bundle and reaches live fragments through the adapter's
 * weak-reference map. Setting a wallpaper first checks the storage permission, then either streams
 * the asset straight into WallpaperManager or exports it to public Pictures storage, registers it
 * with the media store and opens a chooser; a receiver registered in onCreate and removed in
 * onDestroy toasts success while wallpaperPending is set.
 */
package com.mivorio.dev732456.app921450;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own page-change listener, so scrolling and page selection refresh the
 * captions of the pages on screen.
 */
public class Photogallery_1589451145_b195cfcbe5_Content

        extends MivorioActivity implements ViewPager.OnPageChangeListener

{
    
    /**
     * Created in onCreate; besides backing the pager, its fragmentRefs map is read directly by the
     * caption toggle in onOptionsItemSelected.
     */
    PhotoPagerAdapter pagerAdapter;

    /**
     * The custom pager from the layout; onPageSelected resets its activePhotoView each time the
     * page changes.
     */
    PhotoViewPager viewPager;
    int pendingIndex = -1;
    /**
     * While true, onCreate jumps to the page named by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    
    /**
     * Fixed when the activity is constructed, from WallpaperHandler; gates the options item, the
     * context entry and both wallpaper paths.
     */
    private boolean wallpaperSupported = !WallpaperHandler.isDisabled();
    /**
     * While false, no share options item or context entry is added, and both share builders return
     * null.
     */
    private boolean shareEnabled = false;
    /**
     * When false, onCreateOptionsMenu removes the captions toggle item.
     */
    private boolean captionsEnabled = true;
    
    /**
     * A single instance is kept so that onDestroy unregisters the same object onCreate registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on IOException, or by the
     * receiver after it toasts, so that only wallpaper changes this activity started produce the
     * success toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Current caption visibility; overwritten in onCreate and onRestoreInstanceState from the
     * "CaptionState" key and handed to every fragment getItem creates.
     */
    private boolean captionsShown = captionsEnabled;

    /**
     * Obtained in onCreate before any page exists, then passed to each PhotoViewerFragment the
     * adapter builds.
     */
    private ImageCache photoLoader = null;

    /**
     * Set to 2 in setAsWallpaper so the rationale dialog's callback requests with the code that
     * onRequestPermissionsResult handles.
     */
    private int permissionRequestCode;

   
    @Override
    public final String[]

            getActivityClasses()
    
    {
    
        return

                getResources().getStringArray(R.array.activity_000_classes);
    
    }

    @Override
    protected final String

            getActivityTitle()

    {
    
        return getString(R.string.Photogallery_1589451145_b195cfcbe5_activity_title);
    
    }

    @Override
    protected final void

            initLayout()

    {
    
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean

        isBannerAdEnabled()

    {
    
        return

                adConfig.isBannerEnabled(this, "none");
    }

    /**
     * Swaps the two unpinned detail themes for their pinned counterparts, for example
     * UnpinnedNoImage becomes PinnedNoImage; any other theme from the base class comes back
     * unchanged.
     */
    @Override
    public final int

            getThemeResId()

    {
    
        int themeID

            = super.getThemeResId();

        
        if (themeID == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
        
            themeID

                = R.style.DetailOverrides_PinnedWithBackgroundImage;
        
        }
        else if (themeID == R.style.DetailOverrides_UnpinnedNoImage)
        {
        
            themeID

                    = R.style.DetailOverrides_PinnedNoImage;
        
        }

        return

                themeID;
    
    }

    /**
     * captionsShown is settled before the adapter is attached, since getItem copies its value into
     * each new fragment; the receiver is registered here so that onDestroy can remove it.
     */
    @Override
    public void

            onCreate(Bundle savedInstanceState)

    {
    
        super.onCreate(savedInstanceState);


        setupActivity();

        if (savedInstanceState != null)
        {
        
            // A saved bundle overrides the captionsEnabled default; if the key is missing the
            // result is true.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        
        }
        else
        {
        
            captionsShown = captionsEnabled;
        
        }

        photoLoader = ImageCache.getInstance(this);

        // Listens for every system wallpaper change; the receiver itself decides whether to react
        // through wallpaperPending.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);

        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the screen density and truncates to int, so at density 2.0
        // the gap between pages is 32 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        viewPager.setPageMargin(pageMargin);

        viewPager.setAdapter(pagerAdapter);

        // Routes scroll and selection events back to this activity so captions follow the visible
        // pages.
        viewPager.setOnPageChangeListener(this);

        if (useIntentIndex)
        {
        
            int index = -1;

            Bundle extras = getIntent().getExtras();

            if (extras != null)
            {
            
                // The -1 default marks a missing extra, which leaves the pager on its first page.
                index = extras.getInt("index_position", -1);
            
            }

            if (index != -1)
            {
            
                // false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(index, false);
            
            }
        
        }

        // Fills the content ad container; reloadAds repeats the same call after the base class
        // reloads.
        AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);

    }
    
    @Override
    protected final String

            getContentType()

    {
    
        return "Photo";
    
    }    
    
    @Override
    public void

            onDestroy()

    {
    
        super.onDestroy();

        // Pairs with the registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
    }    

    @Override
    public final void

            reloadAds()

    {
        super.reloadAds();

        AdManager.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    
    }    

    /**
     * Copies the page's asset into internal storage under the current time in milliseconds plus
     * the asset's extension, so at millis 1000 an asset ending in ".jpg" becomes "1000.jpg". It
     * then wraps the copy in a FileProvider content URI and attaches it as the stream to send.
     * Returns null when sharing is off, the page has no file, or any step throws.
     */
    private Intent

            createShareIntent(int pageIndex)

    {
        if (shareEnabled)
        {
        
            final Intent shareIntent

                    = new Intent(android.content.Intent.ACTION_SEND);

            shareIntent.setType("image/*");

            String filename

                = getPhotoPath(pageIndex);
                
            if (filename != "")
            {
            
                // lastIndexOf keeps the dot, so "gallery_0/a.png" gives ".png".
                String extension

                    = filename.substring(filename.lastIndexOf("."));
                    
                String share_file

                    = System.currentTimeMillis() + extension;

                File share_path

                    = new File(getFilesDir(), share_file);
                
                try
                {
                
                    int count;

                    InputStream input = getAssets().open(filename);

                    // Copies in 1024-byte chunks until read returns 0 or -1.
                    byte data[] = new byte[1024];
                    
                    OutputStream output= new FileOutputStream(share_path);
                    
                    while ((count = input.read(data, 0, 1024)) > 0)
                    {
                    
                        output.write(data, 0, count);
                    
                    }

                    output.close();
                    
                    input.close();
                    
                    // The authority is the package name with ".provider" appended; any exception
                    // from here or from the copy above ends in the catch, which returns null.
                    Uri photoUri
                    
                        = FileProvider.getUriForFile(getApplicationContext(), (getPackageName() + ".provider"), share_path);

                    // Lets the receiving app read the content URI without storage permission of
                    // its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);

                    return shareIntent;
                
                }
                
                catch (Exception ex)
                {
                
                    return null;
                
                }

            }

        }

        return null;

    }
    
    /**
     * Wraps the share intent in a chooser titled by share_using; null comes back when sharing is
     * off or the intent could not be built.
     */
    private Intent

            createShareChooserIntent(int pageIndex)

    {
        if (shareEnabled)
        {
        
            Intent shareIntent

                    = createShareIntent(pageIndex);
                    
            if (shareIntent != null)
            {
            
                return Intent.createChooser(shareIntent, getString(R.string.share_using));

            }

        }

        return null;

    }    

    /**
     * Maps a page index to a path inside the gallery_0 asset folder, so index 0 with entry "a.jpg"
     * yields the folder prefix plus "a.jpg". An index outside the photo file array or an empty
     * entry yields "", which callers test for to skip their work.
     */
    private String

            getPhotoPath(int pageIndex)

    {
    
        String[] photoFiles

            = getResources().getStringArray(R.array.Photogallery_1589451145_b195cfcbe5_photo_files);

        String filePath = "";

        if (pageIndex >= 0
        
            && pageIndex < photoFiles.length
            
            && photoFiles[pageIndex] != "")
        
        {
        
            filePath = "Photogallery_1589451145_b195cfcbe5/gallery_0/" + photoFiles[pageIndex];
        
        }

        return filePath;
    
    }
    
    /**
     * instantiateItem hands back the fragment the adapter already holds for the page, or creates
     * one, and the fragment is then told to show or hide its caption. Indexes outside 0 to
     * getCount minus one are ignored.
     */
    private void

        refreshPhotoFragment(int pageIndex, boolean showCaption, boolean captionChanged)
    
    {    
        if (pageIndex >= 0 && pageIndex < pagerAdapter.getCount())
        {
        
            PhotoViewerFragment photoFragment

                = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, pageIndex);
            
            if (photoFragment != null)
            {
            
                photoFragment.updateCaption(showCaption, captionChanged);
            
            }

        }
        
    }    

    // Page scroll state changed
    @Override
    public final void

            onPageScrollStateChanged(int state)

    {
    }

    // Page scrolled: refresh the captions of the two visible pages
    @Override
    public final void

            onPageScrolled(int position, float positionOffset, int positionOffsetPixels)

    {
        refreshPhotoFragment(position, captionsShown, false);
        
        // On the last page position + 1 equals getCount, so refreshPhotoFragment skips it.
        refreshPhotoFragment(position + 1, captionsShown, false);
    
    }

    // Page selected
    @Override
    public final void

            onPageSelected(int position)

    {
        viewPager.activePhotoView = null;
    
        refreshPhotoFragment(position, captionsShown, false);
    
    }

    @Override
    public boolean

            onCreateOptionsMenu(Menu menu)

    {
        // Items for disabled features are removed after inflation, while the share item is added
        // only at runtime, shown as an action with the share icon.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
        
            if (!captionsEnabled)
            {
            
                menu.removeItem(R.id.captions);
            
            }
            
            if (!wallpaperSupported)               
            {
            
                menu.removeItem(R.id.set_as_wallpaper);
            
            }
        
        }

        if (shareEnabled)
        {
        
            MenuItem item

                = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

            if (item != null)
            {
            
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                
                item.setIcon(R.drawable.ic_share_black_24dp);

            }

        }

        return super.onCreateOptionsMenu(menu);
    
    }

    @Override
    public boolean

            onOptionsItemSelected(MenuItem item)

    {
    
        switch (item.getItemId())
        {
        
            // Flips the shared flag and refreshes the current page with captionChanged true, then
            // pushes the new state without that flag to every other page the adapter still
            // references. Pages created later read captionsShown in getItem.
            case R.id.captions:
            {    
                captionsShown = !captionsShown;

                int currentIndex = viewPager.getCurrentItem();
                
                refreshPhotoFragment(currentIndex, captionsShown, true);
                
                // Positions whose weak reference was cleared in destroyItem or collected give null
                // and are skipped; the current page is skipped because it was already updated
                // above.
                for (int i = 0; i < pagerAdapter.getCount(); i++)
                {
                
                    PhotoViewerFragment photoFragment

                            = (PhotoViewerFragment) (pagerAdapter.fragmentRefs.get(i) != null ? pagerAdapter.fragmentRefs.get(i).get() : null);

                    if (i != currentIndex && photoFragment != null)
                    {
                    
                        photoFragment.updateCaption(captionsShown, false);
                    
                    }

                }
                
                return true;
            }
            
            case R.id.set_as_wallpaper:
            {
                setAsWallpaper();
    
                return true;
            }
            
            case R.id.share:
            {
    
                Intent shareIntent

                    = createShareChooserIntent(viewPager.getCurrentItem());
                
                startActivity(shareIntent);

                return true;
            }
            
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        
        }
    
    }
    
    /**
     * Needs WRITE_EXTERNAL_STORAGE before any wallpaper work. When it is granted, the current page
     * is applied at once. Otherwise the permission is requested, through a rationale dialog if the
     * user refused before, and the answer arrives later in onRequestPermissionsResult under code
     * 2.
     */
    private void

        setAsWallpaper()
        
    {
        // Must match case 2 in onRequestPermissionsResult; the direct request further down passes
        // the literal 2 as well.
        permissionRequestCode = 2;
        
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED)
        {
        
            // Permission has not been granted yet
            
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
            
                // Provide an additional rationale to the user. This would happen if
                // the user denied the permission previously
                
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
                {
                
                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                
                    {

                        // Both dialog buttons share this listener, so which tells OK from Cancel.
                        if (which == DialogInterface.BUTTON_POSITIVE)
                        
                        {
                        
                            // Continue and request the permission
                            
                            ActivityCompat.requestPermissions(Photogallery_1589451145_b195cfcbe5_Content.this, 
                                new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode); 
                        
                        }
                        else
                        {
                        
                            // User has chosen not to grant permission - do nothing
                        
                        }
                    
                    }
                
                });
            
            }
            else
            {
            
                // Request the permission. The result will be received in onRequestPermissionsResult
                
                ActivityCompat.requestPermissions(this, new String[]{ android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2); 
            
            }
        
        }
        
        else
        {
        
            applyWallpaper(viewPager.getCurrentItem());
        
        }

    }
    
    /**
     * Wires OK and Cancel to the same listener, which the caller filters by button.
     */
    private void

        showPermissionRationale(String message, DialogInterface.OnClickListener onClickListener)
        
    {
        new android.support.v7.app.AlertDialog.Builder(this)
            
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, onClickListener)                
            .setNegativeButton(android.R.string.cancel, onClickListener)                
            .create()
            .show();

    }    
    
    /**
     * Only request code 2 is handled here; other codes go to the base class.
     */
    @Override
    public void

        onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    
    {
    
        switch (requestCode)
        
        {
        
            case 2:
            {
            
                // An empty result array is treated like a denial, and nothing happens.
                if (grantResults.length > 0
                
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                
                {
                
                    applyWallpaper(viewPager.getCurrentItem());
                
                }
            
                break;
            
            }
            
            default:
            {
            
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;
            
            }
        
        
        }
    
    }    
    
    /**
     * Both entries use Menu.NONE as the item ID, so onContextItemSelected tells them apart by
     * group ID.
     */
    @Override
    public void

            onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)

    {
    
        super.onCreateContextMenu(menu, v, menuInfo);
    
        menu.setHeaderTitle(R.string.photo_context_menu_title);
    
        if (wallpaperSupported)
        {
        
            menu.add(SET_WALLPAPER_GROUP_ID, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        
        }
    
        if (shareEnabled)
        {
        
            menu.add(SHARE_GROUP_ID, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        
        }
    
    }    

    @Override
    public boolean

            onContextItemSelected(MenuItem item)

    {
        // The action applies to the pager's current page, not to the view the menu was opened on.
        int pagerIndex

            = viewPager.getCurrentItem();

        if (pagerIndex != -1)
        {
            int groupID = item.getGroupId();
            
            switch (groupID)
            
            {
            
                case SET_WALLPAPER_GROUP_ID:
                {
                
                    if (wallpaperSupported)
                    {
                    
                        setAsWallpaper();
                    
                    }
                    
                    return true;
                
                }
                
                case COPY_WALLPAPER_GROUP_ID:
                {
                    
                    return true;
                
                }
                
                case SHARE_GROUP_ID:
                {

                    if (shareEnabled)
                    {
                    
                        Intent shareIntent = createShareChooserIntent(pagerIndex);
                        
                        // The chooser is null when the share copy failed, and then nothing is
                        // started.
                        if (shareIntent != null)
                        {
                        
                            startActivity(shareIntent);
                        
                        }
                    
                    }
                
                    return true;
                
                }
            
            }

        }

        return super.onContextItemSelected(item);
    
    }    

    /**
     * Below SDK 9, unless WallpaperHandler prefers a chooser, the asset stream goes straight
     * to WallpaperManager. Otherwise the user picks the app that sets the wallpaper.
     */
    private void

            applyWallpaper(int pageIndex)

    {
    
        if (wallpaperSupported)
        {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHandler.isChooserPreferred())
            
            {
            
                // Set the wallpaper directly from the asset
            
                String filename

                    = getPhotoPath(pageIndex);

                if (filename != "")
                {
                
                    try
                    
                    {
                    
                        // Set before the write so the receiver, which may fire as soon as the
                        // wallpaper changes, shows the success toast; the catch clears it again if
                        // opening or writing the asset fails.
                        wallpaperPending = true;

                        InputStream in

                            = getResources().getAssets().open(filename);
                        
                        // The inner finally closes the asset stream whether or not setStream
                        // throws, and an IOException from either still reaches the catch below.
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        finally
                        {
                            in.close();
                        }
                    
                    }
                    catch(IOException e)
                    
                    {
                    
                        wallpaperPending = false;
                        
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    
                    }

                }
            
            }
            
            else
            {
            
                // Let the user pick the app that sets the wallpaper
    
                setWallpaperViaChooser(pageIndex);
            
            }
        
        }

    }    

    /**
     * Offer the user a 'set as wallpaper' chooser
     */

    private void

            setWallpaperViaChooser(int pageIndex)

    {
    
        if (wallpaperSupported)
        
        {
        
            // Get the path
            
            String filename

                = getPhotoPath(pageIndex);

            if (filename != "")
            
            {
            
                // Export the photo and get its Uri
            
                Uri uri

                    = exportPhoto(pageIndex, wallpaperSupported);
                
                File filePath = new File(uri.getPath());
                
                Uri data = getMediaStoreUri(this, filePath);

                if (data != null)
                
                {
                
                    Intent wall

                        = new Intent(Intent.ACTION_ATTACH_DATA);
                    
                    // ACTION_ATTACH_DATA with an image type is the system's "use as" request that
                    // wallpaper apps answer; the "mimeType" extra repeats the type for receivers
                    // that read it there.
                    wall.setDataAndType(data, "image/*");

                    wall.putExtra("mimeType", "image/*");
                    // Grants the chosen app access to the media store URI for this request.
                    wall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(wall, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try
                    
                    {
                        startActivity(chooser);
                    
                    }
                    
                    catch (ActivityNotFoundException e)
                    {
                    
                        // When no app answers the request, a custom handler from WallpaperHandler
                        // is opened if one exists; otherwise the asset is written straight through
                        // WallpaperManager, as applyWallpaper does on old releases.
                        if (WallpaperHandler.hasCustomHandler()) {
                        
                            WallpaperHandler.openCustomHandler(this);

                            return;
                        
                        }
                    
                        try
                        
                        {
                        
                            String filename2

                                = getPhotoPath(pageIndex);

                            if (filename2 != "")
                            
                            {
                            
                                try
                                
                                {   
                                    // As in applyWallpaper, the flag lets the receiver toast
                                    // success, and the catch resets it on failure.
                                    wallpaperPending = true;

                                    InputStream in

                                        = getResources().getAssets().open(filename2);
                                    
                                    try
                                    {
                                        WallpaperManager.getInstance(this).setStream(in);
                                    }
                                    finally
                                    {
                                        in.close();
                                    }
                                
                                }
                                catch(IOException e2)
                                
                                {
                                
                                    wallpaperPending = false;
                        
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                
                                }

                            }                        
                        
                        }
                        
                        catch (NullPointerException e2)
                        
                        {
                        
                            // A NullPointerException anywhere in the fallback ends the attempt
                            // without a message.
                            return;
                        
                        }
                        
                    }

                }
            
            }
        
        }

    }    

    // Turns a File into a media store URI

    private static Uri

        getMediaStoreUri(Context context, File target)
    
        
    {
        String filePath = target.getAbsolutePath();

        ContentResolver res = context.getContentResolver();

        // Looks for an image row whose DATA column equals the absolute path and reads only its
        // _ID.
        Cursor c = res.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[]{ filePath }, null);
        if (c != null && c.moveToFirst())
        {
        
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            c.close();
            // The first match's ID is appended to the external images URI, so ID 42 gives that URI
            // with "/42" added.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        }

        if (c != null)
        {
            c.close();
        }

        // With no matching row, a file that exists is inserted with only its path and the insert's
        // URI is returned; a missing file gives null.
        if (target.exists())
        
        {
        
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            
        }

        return null;

    }

    private Uri

            exportPhoto(int pageIndex, boolean forWallpaper)

    {
        String filename

            = getPhotoPath(pageIndex);

        if (filename != "")
        {
        
            Uri photo

                = Uri.parse(filename);

            if (photo != null)
            {
            
                // Uri.parse treats the relative asset path as a path, so the last segment is the
                // bare file name, for example "gallery_0/a.jpg" gives "a.jpg".
                String filePath = photo.getLastPathSegment();
                
                String extension

                    = filePath.substring(filePath.lastIndexOf("."));

                String fileName = "";

                // In the wallpaper case the base name is "wallpaper" plus the asset's extension,
                // so "a.png" gives "wallpaper.png".
                fileName = forWallpaper

                    ? (((filePath == null) || ("".equals(filePath))) ? "wallpaper.jpg" : "wallpaper" + extension)

                    : (filePath == null) || "".equals(filePath) ? "image.jpg" : filePath + extension;

                File targetDir

                    = null;

                // Before API 8 the public Pictures directory is built by hand from the external
                // storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "GRAFFITI WALLPAPER");
                
                }
                
                else
                {
                
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "GRAFFITI WALLPAPER");

                
                }

                if (!targetDir.exists())
                {
                
                    // mkdirs also creates missing parents; if it fails, the copy below throws an
                    // IOException, which the catch handles.
                    targetDir.mkdirs();
                
                }

                String destinationPath

                    = targetDir.getAbsolutePath();

                // Pick a file name that does not exist yet in the target directory
                
                if (destinationPath != null)
                {
                
                    // Splitting at the last dot puts the counter before the extension, giving
                    // wallpaper.jpg, then wallpaper1.jpg, wallpaper2.jpg and so on.
                    destinationPath

                        = uniqueFileUri(destinationPath, fileName.substring(0, fileName.lastIndexOf(".")), fileName.substring(fileName.lastIndexOf(".")));
                
                }

                photo = null;

                if (destinationPath != null)
                {

                    photo = Uri.parse(destinationPath);

                }

                if (photo != null)
                {
                
                    // Photo now has the URI destination for the export
                    
                    File destinationFile

                        = new File(photo.getPath());
                    
                    // openFd only works for assets stored uncompressed in the package. If the copy
                    // throws, a partial file is deleted, so getMediaStoreUri later yields null, and
                    // the failure is toasted.
                    try
                    
                    {
                    
                        // Actually do the export
                        copyAssetToFile(getResources().getAssets().openFd(filename), destinationFile);

                        // Ask the media scanner to pick up the new file
                        
                        Intent exportBroadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photo);
                        
                        sendBroadcast(exportBroadcastIntent);
                    
                    }
                    
                    catch (IOException e)
                    
                    {
                    
                        e.printStackTrace();

                        destinationFile.delete();

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    
                    }

                }

                return photo;

            }

        }

        return null;

    }    

    private static String

            uniqueFileUri(String rootPath, String baseName, String extension)

    {
        String fullName = baseName + extension;
        int counter = 0;
        File newFile = new File(rootPath, fullName);

        while (newFile.exists())
        {
        
            counter++;
            fullName = baseName + counter + extension;
            newFile = new File(rootPath, fullName);
        
        }
        
        return "file://" + rootPath + File.separator + fullName;
    
    }

    /**
     * Streams the descriptor's bytes into the destination through buffered streams in 8192-byte
     * chunks until read returns -1. Both streams are closed in finally, input first. IOExceptions
     * from copying or closing are printed and rethrown, and exportPhoto then deletes the partial
     * file.
     */
    private static void

            copyAssetToFile(AssetFileDescriptor asset, File destination) throws IOException

    {
        InputStream in

            = null;
        
        OutputStream out

            = null;

        try
        {
            byte[] buffer = new byte[8192];
            
            in = new BufferedInputStream(asset.createInputStream());
            
            out = new BufferedOutputStream(new FileOutputStream(destination));

            int numread = 0;

            while ((numread = in.read(buffer)) != -1)
            {
            
                out.write(buffer, 0, numread);
            
            }

        
        }
        
        catch (IOException e)

        {
        
            e.printStackTrace();
        
            throw e;
        
        }

        finally
        {
        
            try
            {
                if (in != null)
                {
                
                    in.close();
                
                }

                if (out != null)
                {
                
                    out.close();
                
                }

            
            }
            
            catch (IOException ex)
            {
            
                ex.printStackTrace();
            
                throw ex;
            
            }

        }

    }

    @Override
    public void

            onSaveInstanceState(Bundle outState)

    {
        super.onSaveInstanceState(outState);

        if (outState != null)
        {
        
            // Saved under the same "CaptionState" key that onCreate and onRestoreInstanceState
            // read back.
            outState.putBoolean("CaptionState", captionsShown);
        
        }
    }

    @Override
    protected void

            onRestoreInstanceState(Bundle savedInstanceState)

    {
        if (savedInstanceState != null)
        {
        
            // Repeats the read onCreate already did from the same bundle, again defaulting to
            // true, before the base class restores its own state.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        
        }

        super.onRestoreInstanceState(savedInstanceState);
    }
    
    /**
     * State-saving adapter that makes one PhotoViewerFragment per photo file. It keeps weak
     * references by position so caption changes reach pages it still holds without keeping
     * destroyed fragments alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    
    {

        // Cache the fragments so we can update all of them when the captions are toggled
        
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();


        public PhotoPagerAdapter(FragmentManager fm)
        {        
            super(fm);
        
        }
        
        /**
         * Re-reads the resource array on every call.
         */
        @Override
        public final int

                getCount()
        
        {
        
            // Assumes as many photo files as titles in array resources
        
            return

                    getResources().getStringArray(R.array.Photogallery_1589451145_b195cfcbe5_photo_files).length;
        }

        /**
         * Builds the page from the same index in the file, title and caption arrays, using the
         * current captionsShown, so a page created after a toggle already has the right caption
         * state.
         */
        @Override
        public final Fragment

                getItem(int position)
        
        {
        
            Fragment newFragment = null;
            
            Resources res = getResources();

            if (res != null)
            
            {
            
                String[] photoFiles

                    = res.getStringArray(R.array.Photogallery_1589451145_b195cfcbe5_photo_files);

                String[] photoTitles

                    = res.getStringArray(R.array.Photogallery_1589451145_b195cfcbe5_photo_titles);

                String[] photoCaptions

                    = res.getStringArray(R.array.Photogallery_1589451145_b195cfcbe5_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null)
                {
                
                    newFragment

                        = PhotoViewerFragment.newInstance("Photogallery_1589451145_b195cfcbe5/gallery_0/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsShown, photoLoader);

                }
            
            }

            return newFragment;
        
        }

        /**
         * Clears the weak reference but leaves the map entry, so the caption loop sees null for
         * that position.
         */
        @Override
        public final void

                destroyItem(ViewGroup container, int position, Object object)

        
        {
        
            super.destroyItem(container, position, object);
            
            WeakReference<Fragment> fragmentRef

                = fragmentRefs.get(position);
                
            if (fragmentRef != null)
            {
            
                fragmentRef.clear();
            
            }
        
        }        
        
        /**
         * Records each fragment handed out, including ones the base class returns from its own
         * list, replacing any older reference at that position; refreshPhotoFragment depends on
         * this to reach the live fragment.
         */
        @Override
        public final Object

                instantiateItem(ViewGroup container, int position)

        
        {
        
            Object newInstance

                = super.instantiateItem(container, position);
                
            if (newInstance != null)
            {
            
                PhotoViewerFragment newFragment

                    = (PhotoViewerFragment) newInstance;
                    
                WeakReference<Fragment> fragmentRef

                    = fragmentRefs.get(position);
                    
                if (fragmentRef != null)
                {
                
                    fragmentRef.clear();
                
                }
                
                fragmentRefs.put(position, new WeakReference<Fragment>(newFragment));
            
            }

            return newInstance;

            
        
        }
    
    }
    
    /**
     * Gets every wallpaper-change broadcast but toasts only while wallpaperPending is set, then
     * clears the flag so a later change from elsewhere stays silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    
    {
    
        @Override
        public final void onReceive(Context context, Intent intent)
        
        {
        
            if (wallpaperPending)
            
            {
                
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
                
            }
            
        }

    }

    /**
     * Group IDs for the context menu entries; onContextItemSelected switches on these.
     */
    public static final int SET_WALLPAPER_GROUP_ID = 1;

    public static final int COPY_WALLPAPER_GROUP_ID = 2;

    public static final int SHARE_GROUP_ID = 3;
    /**
     * Shared by all instances; isBannerAdEnabled queries it with the "none" key.
     */
    private static MivorioActivity.AdConfig adConfig = new MivorioActivity.AdConfig();

    
    @Override
    public void

            onStart()
    
    {
        super.onStart();
    }
    
    @Override
    public void

            onStop()

    {
        super.onStop();
    }
    
    @Override
    public void

            onPause()
    {
        super.onPause();

    }
    
    @Override
    public void

            onResume()

    {
        super.onResume();
    }    

    @Override
    public void

            onBackPressed()

    {        
        super.onBackPressed();

    }    
   
    @Override
    protected final boolean

            isFullscreen()

    {        
        return
        
                true;
    
    }            

}
