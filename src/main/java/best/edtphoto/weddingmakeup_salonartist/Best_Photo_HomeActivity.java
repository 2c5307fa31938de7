/*
 * Runs a photo-makeup editor: the bitmap in Best_Photo_Constant.bitmap sits in an inner
 * EraserView, where the user pans, pinches and rotates it or erases and repairs pixels with a
 * brush placed above the finger, while asset stickers go into a StickerLayout and text bitmaps
 * become Best_Photo_FingerView overlays. onClick launches the crop, text, gallery and background
 * screens, and onActivityResult applies their results; a crop result rebuilds the EraserView. The
 * static photoerasepoint1 and photoerasepoint2 lists are the stroke undo and redo stacks shared by
 * the activity, its listeners and EraserView. Saving renders rl_main onto a white screen-sized
 * bitmap, writes a JPEG, registers it with the media store and opens the share screen.
 */
package best.edtphoto.weddingmakeup_salonartist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import best.edtphoto.makeupstickers.StickerLayout;
import best.photo.cutshape.Best_Photo_Constant;
import best.photo.cutshape.Best_Photo_CropPictureActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements View.OnClickListener so a single switch in onClick handles the toolbar buttons and
 * the sticker-folder buttons.
 */
public class Best_Photo_HomeActivity extends Activity implements
        View.OnClickListener {
    /**
     * Every text overlay added from an add-text result, in creation order, and each view's tag is
     * its index here; being static, the list outlives this activity instance.
     */
    public static ArrayList<Best_Photo_FingerView> viewsList = new ArrayList<Best_Photo_FingerView>();
    /**
     * Display size in pixels, filled in onCreate; save() makes the output bitmap exactly this
     * size.
     */
    int w, h;
    int width, height;
    /**
     * Index in viewsList of the most recently added text overlay.
     */
    public static int selectedPos;
    RelativeLayout rl_main; //rl_sub_main
    /**
     * Most recently added text overlay; null until the first add-text result arrives.
     */
    Best_Photo_FingerView sfv;
    File mFileTemp;
    File mFileTemp2;
    Bitmap bmp, resultbitmap;
    Canvas canvas;
    Matrix matrix = new Matrix();
    BitmapFactory.Options opts;
    int totalframe = 0, BitWidth2, BitHeight2, BitWidth, BitHeight;
    Uri selectedImageUri, selectedImageUri2;
    String position, name;
    boolean state = true, iszoom = false;
    SharedPreferences prefs;
    Bitmap croppedImage, croppedEditImage;
    String folderName;
    /**
     * The current EraserView, replaced whenever a new cropped bitmap arrives; the click and seek
     * bar listeners all reach it through this field.
     */
    public static EraserView photoeraseviewobj;
    /**
     * Undo stack of committed strokes: EraserView pushes one on each finger lift and replays the
     * whole list whenever it redraws from the original.
     */
    public static ArrayList<Best_Photo_CustomMyBean> photoerasepoint1;
    /**
     * Redo stack: filled by undo and emptied by a new stroke, a reset or a new bitmap.
     */
    public static ArrayList<Best_Photo_CustomMyBean> photoerasepoint2;
    ImageView UndoImageView;
    ImageView RedoImageView;
    ImageView ZoomImageView, iv_close_recycler_view,iv_bindi,iv_piercing,iv_crown,iv_ear_ring,iv_eye,iv_eyebrow,iv_eyelashes,iv_hair,iv_jew,iv_lips;
    ImageView ResetImageView;
    ImageView RepairImageView;
    Button recap;
    Button extra;
    SeekBar eraserseekbarcontrol;
    SeekBar cursorseekbarcontrol;
    LinearLayout linearseekbarparent;
    LinearLayout eraseoptionlay;
    LinearLayout lineareraserparent;
    LinearLayout ln1,bottom;
    Best_Photo_HomeActivity eraserActivity;
    EraserView drawImg;
    Best_Photo_ZoomView rl; // editing activity bg
    ImageView iv;
    ImageView crop,addtext,addjew,erasephoto;

    // Declare the ad object
    private InterstitialAd iad;

    ImageLoader imageLoader;
    DisplayImageOptions options;
    RecyclerView recycler_view;
    Best_Photo_myCustomAdapter mystickeradpt;
    String assetfoldername,mImagesPath;
    /**
     * Sticker URIs of the current asset folder for the adapter, kept index-aligned with
     * listStickername.
     */
    String[] imageUrls;
    StickerLayout stickerLayout;
    String sAssets,curasset;
    LinearLayout ll_stickerview;
    HorizontalScrollView hsvmakeup;

    /**
     * Creates fresh undo and redo lists; onCreate assigns new ones again, so each instance starts
     * with empty shared stacks.
     */
    public Best_Photo_HomeActivity() {
        photoerasepoint1 = new ArrayList<Best_Photo_CustomMyBean>();
        photoerasepoint2 = new ArrayList<Best_Photo_CustomMyBean>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_home);
        folderName = getResources().getString(R.string.folder_name);
        opts = new BitmapFactory.Options();
        opts.inSampleSize = 5;

        ImageView frames = (ImageView) findViewById(R.id.frame);
        frames.setOnClickListener(this);

        crop = (ImageView) findViewById(R.id.crop);
        addtext = (ImageView) findViewById(R.id.addtext);

        erasephoto = (ImageView) findViewById(R.id.erasephoto);
        RedoImageView = (ImageView) findViewById(R.id.redo);
        UndoImageView = (ImageView) findViewById(R.id.undo);
        ZoomImageView = (ImageView) findViewById(R.id.imgZoom);
        ResetImageView = (ImageView) findViewById(R.id.iv_reset);
        RepairImageView = (ImageView) findViewById(R.id.iv_repair);
        addjew= (ImageView) findViewById(R.id.addjew);

        eraserseekbarcontrol = (SeekBar) findViewById(R.id.eraserseekbar);
        cursorseekbarcontrol = (SeekBar) findViewById(R.id.cursorseekbar);
        // 25 and 70 match the EraserView defaults: a brush radius of 25 and a cursor offset of 2 ×
        // 70 = 140 px.
        eraserseekbarcontrol.setProgress(25);
        cursorseekbarcontrol.setProgress(70);

        linearseekbarparent = (LinearLayout) findViewById(R.id.linearseekbar);
        eraseoptionlay = (LinearLayout) findViewById(R.id.eraseoptionlay);
        lineareraserparent = (LinearLayout) findViewById(R.id.lineareraseviewparent);
        ln1 = (LinearLayout) findViewById(R.id.lineareraseviewparent);

        photoerasepoint1 = new ArrayList<Best_Photo_CustomMyBean>();
        photoerasepoint2 = new ArrayList<Best_Photo_CustomMyBean>();
        ll_stickerview= (LinearLayout) findViewById(R.id.ll_stickerview);
        recycler_view= (RecyclerView) findViewById(R.id.recycler_view);
        bottom= (LinearLayout) findViewById(R.id.bottom);
        hsvmakeup= (HorizontalScrollView) findViewById(R.id.hsvmakeup);

        addtext.setOnClickListener(this);
        addjew.setOnClickListener(this);
        erasephoto.setOnClickListener(this);
        iv_close_recycler_view= (ImageView) findViewById(R.id.iv_close_recycler_view);
        iv_bindi=(ImageView)findViewById(R.id.iv_bindi);
        iv_piercing=(ImageView)findViewById(R.id.iv_piercing);
        iv_crown=(ImageView)findViewById(R.id.iv_crown);
        iv_ear_ring=(ImageView)findViewById(R.id.iv_ear_ring);
        iv_eye=(ImageView)findViewById(R.id.iv_eye);
        iv_eyebrow=(ImageView)findViewById(R.id.iv_eyebrow);
        iv_eyelashes=(ImageView)findViewById(R.id.iv_eyelashes);
        iv_hair=(ImageView)findViewById(R.id.iv_hair);
        iv_jew=(ImageView)findViewById(R.id.iv_jew);
        iv_lips=(ImageView)findViewById(R.id.iv_lips);

        iv_crown.setOnClickListener(this);
        iv_ear_ring.setOnClickListener(this);
        iv_eye.setOnClickListener(this);
        iv_eyebrow.setOnClickListener(this);
        iv_eyelashes.setOnClickListener(this);
        iv_hair.setOnClickListener(this);
        iv_jew.setOnClickListener(this);
        iv_lips.setOnClickListener(this);
        iv_bindi.setOnClickListener(this);
        iv_piercing.setOnClickListener(this);

        crop.setOnClickListener(this);
        iv_close_recycler_view.setOnClickListener(this);
        UndoImageView.setOnClickListener(new PhotoUndoClick());
        RedoImageView.setOnClickListener(new PhotoRedoClick());
        ZoomImageView.setOnClickListener(new PhotoZoomClick());

        // Marks the reset icon as pressed, hides the seek bars and drops all strokes; exceptions,
        // such as there being no eraser view, are ignored.
        ResetImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ZoomImageView.setImageResource(R.drawable.zoomicon_unpress);
                    UndoImageView.setImageResource(R.drawable.icon3_unpresed);
                    ResetImageView.setImageResource(R.drawable.icon5_presed);
                    RedoImageView.setImageResource(R.drawable.icon4_unpresed);
                    linearseekbarparent.setVisibility(View.GONE);
                    photoeraseviewobj.reset();
                } catch (Exception e) {
                }
            }
        });

        RepairImageView.setOnClickListener(new PhotoRepairClick());

        eraserseekbarcontrol.setOnSeekBarChangeListener(new eraserseeklistener());
        cursorseekbarcontrol.setOnSeekBarChangeListener(new cursorseeklistener());

        rl_main = (RelativeLayout) findViewById(R.id.rl_sub_main);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        ImageView gallary = (ImageView) findViewById(R.id.gallary);
        gallary.setOnClickListener(this);

        ImageView save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(this);

        // Default background asset name, read by the 504 result branch unless the picker replaces
        // it.
        Best_Photo_SelectAssetActivity.iname="a1.png";

        rl = (Best_Photo_ZoomView) findViewById(R.id.rl);

        DisplayMetrics met = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(met);
        h = met.heightPixels;
        w = met.widthPixels;
        iv = (ImageView) findViewById(R.id.image);

        stickerLayout=(StickerLayout) findViewById(R.id.sticker_layout);
        stickerLayout.setZoomRes(R.drawable.push_btn_selector);
        stickerLayout.setRemoveRes(R.drawable.push_btn_deleteselector);
        stickerLayout.setRotateRes(R.drawable.rotatesticker);
        stickerLayout.setHideBorderRes(R.drawable.text_noborder);

        // initImageLoader runs first so imageLoader is already set when it is passed to the
        // adapter.
        try {
            initImageLoader();
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_stub)
                    .showImageForEmptyUri(R.drawable.ic_empty)
                    .showImageOnFail(R.drawable.icon).cacheInMemory(true)
                    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // The sticker strip starts on the lips folder, the same folder the addjew button
            // reopens.
            assetfoldername = "lips";
            imageUrls = getImage();
            Log.e("imageUrls", imageUrls.toString() + "-size" + imageUrls.length);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycler_view.setLayoutManager(llm);
            mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls, this, imageLoader);
            recycler_view.setAdapter(mystickeradpt);
            // Touches on the strip add a sticker only after the addjew button has set
            // isstickersel; position indexes listStickername, which getImage fills in the same
            // order as the adapter's URIs.
            recycler_view.addOnItemTouchListener(new Best_Photo_myRecyclerItemClickListener(this, new Best_Photo_myRecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (isstickersel) {
                        AssetManager assetManager = getAssets();
                        try {
                            // Decodes the asset at full size from its relative path; bringToFront
                            // keeps the sticker layer above the eraser view.
                            InputStream istr = assetManager.open(listStickername.get(position));
                            Bitmap b = BitmapFactory.decodeStream(istr);
                            istr.close();
                            stickerLayout.addSticker(b);
                            stickerLayout.bringToFront();
                        } catch (IOException e) {
                            Log.e("err", e.getMessage() + "-");
                        }
                    }
                }
            }));
        } catch (IOException e) {
            Log.e("err", e.getMessage() + "-");
        }

        /*
        * Getting capture image to eraser view
        * */
        iv.setImageBitmap(null);
        // The same shared bitmap feeds both the plain ImageView and a new EraserView; old views
        // are removed from the container first so only one eraser view fills it.
        iv.setImageBitmap(Best_Photo_Constant.bitmap);
        lineareraserparent.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        photoeraseviewobj = new EraserView(Best_Photo_HomeActivity.this,getApplicationContext(), Best_Photo_Constant.bitmap);
        lineareraserparent.addView(photoeraseviewobj, params);
        // Starts in pan/zoom mode, so the first touches move the photo instead of erasing it.
        photoeraseviewobj.zoom();
        /*
        * Getting capture image to eraser view end
        * */

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Toast.makeText(Best_Photo_HomeActivity.this, "Clicked", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Most tool cases begin by leaving erase mode: if the erase options are showing, the
        // eraser returns to pan/zoom mode and its controls are hidden.
        switch (view.getId()) {

            case R.id.addjew:
                if (eraseoptionlay.getVisibility() == View.VISIBLE){
                    if (photoeraseviewobj != null)
                        photoeraseviewobj.zoom();
                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    linearseekbarparent.setVisibility(View.GONE);
                }

                // Enables sticker taps and reloads the lips folder, then swaps the bottom toolbar
                // for the sticker strip.
                isstickersel=true;
                hsvmakeup.setVisibility(View.VISIBLE);
                assetfoldername = "lips";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    recycler_view.setAdapter(new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ll_stickerview.setVisibility(View.VISIBLE);
                bottom.setVisibility(View.GONE);
                break;

            case R.id.addtext:
                if (eraseoptionlay.getVisibility() == View.VISIBLE) {
                    if (photoeraseviewobj != null)
                        photoeraseviewobj.zoom();
                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    linearseekbarparent.setVisibility(View.GONE);
                }
                Intent iAddText = new Intent(this, Best_Photo_AddTextActivity.class);
                startActivityForResult(iAddText, 502);
                // iad is built in onResume, which runs before any click can arrive; the ad only
                // shows once its loading has finished.
                if (iad.isLoaded()) {
                    iad.show();
                }
                break;

            case R.id.crop:
                if (eraseoptionlay.getVisibility() == View.VISIBLE){
                    if (photoeraseviewobj != null)
                        photoeraseviewobj.zoom();
                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    linearseekbarparent.setVisibility(View.GONE);
                }
                // Cropping needs a source bitmap; with none, only a toast appears.
                if (Best_Photo_Constant.bitmap != null) {
                    Intent iCropActivity = new Intent(this, Best_Photo_CropPictureActivity.class);
                    startActivityForResult(iCropActivity, 503);
                }else {
                    Toast.makeText(this, "Capture Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            // Toggles erase mode: hidden options lead to showing the seek bars and switching to
            // the eraser, shown options lead back to pan/zoom.
            case R.id.erasephoto:
                if (photoeraseviewobj != null) {
                    if (eraseoptionlay.getVisibility() == View.VISIBLE) {
                        eraseoptionlay.setVisibility(View.INVISIBLE);
                        photoeraseviewobj.zoom();
                        linearseekbarparent.setVisibility(View.GONE);
                    } else {
                        linearseekbarparent.setVisibility(View.VISIBLE);
                        photoeraseviewobj.eraser();
                        eraseoptionlay.setVisibility(View.VISIBLE);
                    }
                    // In erase mode, the view-to-bitmap matrix is refreshed from mMatrix1, which
                    // pans and pinches have changed, so new strokes land under the cursor.
                    if (photoeraseviewobj.isToggle()) {
                        if (photoeraseviewobj.bitmap1 != null)
                            photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                    }
                } else {
                    Toast.makeText(this, "Capture Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.frame:
                if (eraseoptionlay.getVisibility() == View.VISIBLE) {
                    if (photoeraseviewobj != null)
                        photoeraseviewobj.zoom();
                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    linearseekbarparent.setVisibility(View.GONE);
                }
                Intent i = new Intent(this, Best_Photo_SelectAssetActivity.class);
                startActivityForResult(i, 504);
                if (iad.isLoaded()) {
                    iad.show();
                }
                break;

            case R.id.gallary:
                if (eraseoptionlay.getVisibility() == View.VISIBLE) {
                    if (photoeraseviewobj != null)
                        photoeraseviewobj.zoom();
                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    linearseekbarparent.setVisibility(View.GONE);
                }
                // The pick result returns under request code 1 and is forwarded to cropping from
                // there.
                Intent it_gallary = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                it_gallary.setType("image/*");
                state = false;
                startActivityForResult(it_gallary, 1);
                break;

            case R.id.save:
                try {
                    // Exceptions from the sticker layout are swallowed so the capture always goes
                    // ahead.
                    stickerLayout.getPreview();
                } catch (NullPointerException e) {
                } catch (Exception e) {
                }
                try {
                    // hidePushView is called on every text overlay before capture; the loop also
                    // calls it on sfv on each pass.
                    if (sfv != null && viewsList.size()>0) {
                        for (int ff = 0; ff < viewsList.size(); ff++) {
                            viewsList.get(ff).hidePushView();
                            sfv.hidePushView();
                        }
                    }
                } catch (NullPointerException e) {
                } catch (Exception ex) {
                }

                // save() reads rl_main.getDrawingCache(), which needs the cache enabled first;
                // save() disables it again after a successful write.
                rl_main.setDrawingCacheEnabled(true);
                save();
                if (iad.isLoaded()) {
                    iad.show();
                }
                break;

            // Closing the strip restores the bottom toolbar; isstickersel stays true.
            case R.id.iv_close_recycler_view:
                hsvmakeup.setVisibility(View.GONE);
                ll_stickerview.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                break;
            // Each folder button repeats the same steps: name the folder, rebuild the URI and path
            // lists, and set a new adapter, so later sticker taps use the new paths.
            case R.id.iv_bindi:
                assetfoldername= "bindi";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_piercing:
                assetfoldername= "piercing";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.iv_crown:
                assetfoldername= "crown";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_ear_ring:
                assetfoldername= "ear_ring";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_eye:
                assetfoldername= "eye";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_eyebrow:
                assetfoldername= "eyebrow";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_eyelashes:
                assetfoldername= "eyelashes";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_hair:
                assetfoldername= "hair";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_jew:
                assetfoldername= "jew";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_lips:
                assetfoldername= "lips";
                totalframe = getAssetStickerCount(assetfoldername);
                try {
                    imageUrls = getImage();
                    mystickeradpt = new Best_Photo_myCustomAdapter(imageUrls,this,imageLoader);
                    recycler_view.setAdapter(mystickeradpt);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

        }
    }
    /**
     * Counts the entries in an asset folder, giving 0 when listing fails.
     */
    private int getAssetStickerCount(String assetFolder) {
        String[] strSticker = null;
        try {
            strSticker = getAssets().list(assetFolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strSticker!=null?strSticker.length:0;

    }

    /**
     * Asset paths usable with AssetManager.open, index-aligned with the array getImage returns.
     */
    ArrayList<String> listStickername=new ArrayList<String>();
    /**
     * Set by the addjew button; sticker taps are ignored until then.
     */
    boolean isstickersel=false;
    private String[] getImage() throws IOException {

        listStickername.clear();
        AssetManager assetManager=getAssets();
        String[] strPhotos = assetManager.list(assetfoldername);
        String[] strPreviews=assetManager.list(assetfoldername);
        if (strPhotos!=null && strPreviews!=null) {
            for (int i = 0; i < strPhotos.length; i++) {
                strPhotos[i]="assets://"+assetfoldername+"/"+strPhotos[i];
                listStickername.add(assetfoldername+"/"+strPreviews[i]);
            }
        }
        return  strPhotos;

    }

    /**
     * Leaves erase mode so the cursor ring is not drawn, captures rl_main's drawing cache and
     * composes it onto a white screen-sized bitmap. The JPEG goes to the folder_name folder under
     * external storage with a millisecond timestamp name. It is then inserted into the media
     * store, and the share screen opens with its absolute path while this activity finishes. Any
     * failure while writing shows a failure toast and keeps the user on this screen.
     */
    private void save() {
        iszoom = true;
        try {
            if (photoeraseviewobj != null) {
                photoeraseviewobj.zoom();
                if (photoeraseviewobj.isToggle()) {
                    if (photoeraseviewobj.bitmap1 != null)
                        photoeraseviewobj.mMatrix1
                                .invert(photoeraseviewobj.matrix);
                }
            }
        } catch (Exception e) {
            Log.e("stickererr", e.getMessage() + "-");
        }

        bmp = Bitmap.createScaledBitmap(rl_main.getDrawingCache(), rl_main.getWidth(), rl_main.getHeight(), false);
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + folderName);
        myDir.mkdirs();
        String fname = "Picture-" + System.currentTimeMillis() + ".jpg";
        File file = new File(myDir, fname);
        // Removes any file already stored under this timestamp name.
        if (file.exists())
            file.delete();
        try {
            // Any part of the screen not covered by rl_main stays white, because the capture is
            // drawn at (0,0) on a white w × h canvas.
            resultbitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(resultbitmap);
            matrix.postTranslate(0, 20);
            canvas.drawColor(Color.WHITE);

            canvas.drawBitmap(bmp, 0, 0, null);
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the JPEG maximum; the stream is closed even if compression
                // throws.
                resultbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            Toast.makeText(getApplicationContext(),
                    "Your Image saved Successfully", Toast.LENGTH_LONG).show();
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.TITLE, "Grouper");
            image.put(MediaStore.Images.Media.DISPLAY_NAME, fname);
            image.put(MediaStore.Images.Media.DESCRIPTION, "App Image");
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.Media.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hashCode of the lower-cased folder path, so every image saved
            // to this folder shares one bucket.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put("_size", file.length());
            // From Android 10 on, the media store refuses a given _data path.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                image.put("_data", file.getAbsolutePath());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,image);
            rl_main.setDrawingCacheEnabled(false);

            // The share screen receives the absolute path, and finish() removes this editor from
            // the back stack.
            Intent intent = new Intent(getApplicationContext(),Best_Photo_ShareDeleteActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),
                    "Your Image could not be saved", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery pick: the URI is shared through Best_Photo_Constant and cropping starts under
        // code 503, so its result comes back to the rebuild branch below.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    selectedImageUri = data.getData();
                    Best_Photo_Constant.selectedImageUri=selectedImageUri;
                    Intent newIntent2 = new Intent(this, Best_Photo_CropPhotoActivity.class);
                    newIntent2.putExtra("isFromMain", false);
                    startActivityForResult(newIntent2, 503);

                }
            }
        }

        //" add text " code
        else if (requestCode == 502) {
            if (resultCode == Activity.RESULT_OK) {

                LayoutInflater inflater = LayoutInflater.from(this);
                // inflate with a root attaches the layout to rl_main and returns rl_main itself,
                // so the new overlay is its last child.
                RelativeLayout frame = (RelativeLayout) inflater.inflate(R.layout.best_photo_raw_image_sticker, rl_main);
                sfv = (Best_Photo_FingerView) frame.getChildAt(frame.getChildCount()-1);
                // Tag and selectedPos are both the new view's index: with two overlays already
                // present, both become 2.
                sfv.setTag(viewsList.size());
                viewsList.add(sfv);
                selectedPos = viewsList.size() - 1;

                sfv.setDrawable(new BitmapDrawable(Best_Photo_AddTextActivity.textbitmap2));

                // Hides the push view on every overlay, then shows it only on the new one.
                for (int ff = 0; ff < viewsList.size(); ff++)
                    viewsList.get(ff).hidePushView();
                if (sfv != null)
                    sfv.hidePushView();
                sfv.showPushView();
            }
        }
        else if (requestCode == 503) {
            // A fresh EraserView replaces the old one; once it is laid out, its setBitmap empties
            // both stroke stacks, so earlier strokes are lost.
            if (resultCode == Activity.RESULT_OK) {

                iv.setImageBitmap(null);
                iv.setImageBitmap(Best_Photo_Constant.bitmap);
                lineareraserparent.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                photoeraseviewobj = new EraserView(Best_Photo_HomeActivity.this,getApplicationContext(), Best_Photo_Constant.bitmap);
                lineareraserparent.addView(photoeraseviewobj, params);
                photoeraseviewobj.zoom();
            }
        }
        else if (requestCode == 504) {
            if (resultCode == Activity.RESULT_OK) {
                // The background comes from the weddingmakeup_salon_suit asset folder, using the
                // name the picker left in iname; the helper returns null if the asset can't be
                // opened.
                Bitmap bitmap = getBitmapFromAsset("weddingmakeup_salon_suit/"+
                        Best_Photo_SelectAssetActivity.iname);
                rl.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Configures the shared ImageLoader singleton with a weak-reference memory cache and 400 ms
     * fade-in defaults.
     */
    private void initImageLoader() {
        // This configuration tuning is totally optional.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();

        // This will set up image loader to use the options you have set.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions).build();

        imageLoader = ImageLoader.getInstance();

        // Initialize ImageLoader with configuration. Do it once.
        imageLoader.init(config);
    }

    /**
     * Loads a bitmap from assets. If the open fails, nothing is decoded, so callers may get a null
     * bitmap.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = getAssets();

        InputStream istr=null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Frees the pixel memory of the last save's bitmaps; save() creates new ones each time it
     * runs.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (bmp != null) {
            bmp.recycle();
        }
        if (resultbitmap != null) {
            resultbitmap.recycle();
        }
    }

    /**
     * A new interstitial is created and starts loading on every resume, so the click handlers see
     * a fresh ad object each time this screen returns.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {

        iad=new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();

        iad.loadAd(adRequest);

        super.onResume();

        // Reads the saved name preference, with s0 as the default when none is stored.
        if (rl != null) {
            name = prefs.getString("name", "s0");
        }
    }

    /**
     * Progress above 25 sets the stroke width to the progress and the brush radius to half of it,
     * so 60 gives width 60 and radius 30. Values of 25 or less leave the brush as it was, and
     * errors such as there being no eraser view are ignored.
     */
    class eraserseeklistener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            try {
                if (progress > 25) {
                    photoeraseviewobj.paint.setStrokeWidth(progress);
                    photoeraseviewobj.strokeSize = progress / 2f;
                }
                photoeraseviewobj.invalidate();
            } catch (Exception e) {
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * The cursor offset is twice the progress: 70 gives 140 px between the finger and the erase
     * point.
     */
    class cursorseeklistener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            try {
                photoeraseviewobj.eraserPosition = 2 * progress;
                photoeraseviewobj.invalidate();
            } catch (Exception e) {
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Shows an editable copy of the photo scaled to fill the view. When toggle_flag is false,
     * drag, pinch and rotate move the copy; when it is true, strokes are painted into it. Strokes
     * are drawn through the inverse of the display matrix so they land on bitmap pixels. Each
     * finished stroke is pushed to the activity's undo list, and undo, redo and reset rebuild the
     * copy from the original by replaying that list.
     */
    public class EraserView extends View {
        /**
         * Draws into bitmap1, not onto the screen.
         */
        Canvas canvas;
        /**
         * Vertical offset in pixels from the finger to the erase point.
         */
        int eraserPosition;
        /**
         * paint draws strokes into the bitmap; paint1 draws the cursor circles on screen.
         */
        Paint paint, paint1;
        /**
         * Source photo passed in, kept until onSizeChanged can scale it.
         */
        private Bitmap bitmap;
        /**
         * Editable copy that strokes modify; null until the view has a size.
         */
        public Bitmap bitmap1;
        private float x, y;
        /**
         * mBitmap is the cursor image; mBitmap1 is the original photo used for rebuilding and
         * repair.
         */
        private Bitmap mBitmap, mBitmap1;
        Path path;
        /**
         * mMatrix1 maps bitmap to view and is what the gestures change; mMatrix2 is its snapshot
         * at the start of a gesture.
         */
        public Matrix mMatrix1, mMatrix2;
        /**
         * Inverse of mMatrix1, applied to the bitmap canvas so view-space strokes land on bitmap
         * pixels.
         */
        Matrix matrix;
        public Context context1;
        /**
         * Finger distance when the pinch started; the scale is measured against it.
         */
        float floatDistance = 1.0f;
        /**
         * Non-null once a second finger has touched, which enables rotation.
         */
        float[] xyArrays = null;
        /**
         * true means erase or repair with the brush; false means pan, pinch and rotate.
         */
        boolean toggle_flag;
        /**
         * pointF is the first finger's down point for dragging; pointF1 is the pinch midpoint.
         */
        PointF pointF = new PointF();
        PointF pointF1 = new PointF();
        float lastDegree;
        float lastDistance;
        private Shader shader;
        float circleX, circleY;
        float scaleValue, translateSize, circlePosition;
        /**
         * rotateValue1 is the finger angle at pinch start; the applied rotation is the change from
         * it.
         */
        float rotateValue1, rotateValue;
        /**
         * Brush radius; the stroke width is twice this value.
         */
        float strokeSize = 25f;
        /**
         * 1 while dragging, 2 while pinching.
         */
        int int_flag;
        private int width;
        private int height;
        final Best_Photo_HomeActivity eraserActivity;

        /**
         * Places the cursor image on screen each frame.
         */
        private Matrix mMatrix;

        /**
         * The brush starts in CLEAR mode with width 50, twice the radius of 25, so strokes make
         * pixels transparent. The cursor starts at (500, 500) with a 140 px offset, and the view
         * stays in brush mode until zoom() is called.
         */
        public EraserView(Best_Photo_HomeActivity eraserActivity, Context context, Bitmap bitmap) {
            super(context);
            this.eraserActivity = eraserActivity;
            toggle_flag = true;
            context1 = context;
            mMatrix1 = new Matrix();
            mMatrix2 = new Matrix();
            scaleValue = 0;
            int_flag = 0;
            this.bitmap = bitmap;
            eraserPosition = 140;
            circleX = 500f;
            circleY = 500f;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(context.getResources().getColor(R.color.themecolor));
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);

            paint.setStrokeWidth(strokeSize * 2);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setStyle(Paint.Style.FILL);
            paint1.setStrokeWidth(5);
            paint1.setColor(context.getResources().getColor(R.color.themecolor));

            path = new Path();
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point);
            mMatrix = new Matrix();
        }

        public boolean isToggle() {
            return toggle_flag;
        }

        public void setToggle(boolean flag) {
            toggle_flag = flag;
            invalidate();
        }

        /**
         * Switches to pan/zoom mode; the brush keeps its settings.
         */
        public void zoom() {
            setToggle(false);
        }

        /**
         * Switches to painting back original pixels. A shader over mBitmap1 with mMatrix1 as its
         * local matrix, combined with the canvas's inverse matrix, lines up each shader pixel with
         * the same bitmap pixel. White keeps full opacity, and a null xfermode draws normally over
         * the erased area.
         */
        public void repair() {
            setToggle(true);
            shader = new BitmapShader(mBitmap1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(new Matrix(mMatrix1));
            paint.setShader(shader);
            paint.setColor(Color.WHITE);
            paint.setXfermode(null);
        }

        /**
         * Moves the newest stroke to the redo stack and rebuilds the copy; with no strokes,
         * nothing happens.
         */
        public void undo() {
            if (!eraserActivity.photoerasepoint1.isEmpty()) {
                eraserActivity.photoerasepoint2.add(eraserActivity.photoerasepoint1.remove(eraserActivity.photoerasepoint1.size() - 1));
                reErase();
                invalidate();
            }
        }

        /**
         * Moves the newest undone stroke back onto the undo stack and rebuilds; with an empty redo
         * stack, nothing happens.
         */
        public void redo() {
            if (!eraserActivity.photoerasepoint2.isEmpty()) {
                eraserActivity.photoerasepoint1.add(eraserActivity.photoerasepoint2.remove(eraserActivity.photoerasepoint2.size() - 1));
                reErase();
                invalidate();
            }
        }

        /**
         * Switches back to erasing. A transparent colour with CLEAR mode makes pixels transparent,
         * and the repair shader is dropped.
         */
        public void eraser() {
            setToggle(true);
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setShader(null);
        }

        /**
         * Empties both stacks so the rebuild leaves only the original photo.
         */
        public void reset() {
            eraserActivity.photoerasepoint2.clear();
            eraserActivity.photoerasepoint1.clear();
            reErase();
            invalidate();
            Toast.makeText(Best_Photo_HomeActivity.this, "Reset Successfully", Toast.LENGTH_SHORT).show();
        }

        /**
         * Clears bitmap1 and draws the original under an identity matrix, needed because the
         * canvas still holds the last stroke matrix. Then every undo-stack stroke is replayed with
         * the matrix and paint stored with it; after undoing one of three strokes, two are
         * replayed.
         */
        public void reErase() {
            canvas.setMatrix(new Matrix());
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(mBitmap1, 0, 0, null);

            for (Best_Photo_CustomMyBean p : eraserActivity.photoerasepoint1) {
                canvas.setMatrix(p.getMatrix());
                canvas.drawPath(p.getPath(), p.getPaint());
            }
        }

        /**
         * Bitmap setup waits for this call because the fill scale needs the view's width and
         * height.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            width = w;
            height = h;
            setBitmap(bitmap);
        }

        /**
         * The fill scale is the larger of the two ratios, so the photo covers the view and may
         * overflow one side. A 540×1000 photo in a 1080×1500 view gives 2.0 and 1.5, uses 2.0, and
         * shows 1080×2000 anchored at the top-left. Both stacks are emptied because old strokes
         * belong to the previous bitmap.
         */
        private void setBitmap(Bitmap bitmap) {
            mBitmap1 = bitmap;
            bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            float scaleX = (width * 1.0f) / (bitmap.getWidth() * 1.0f);
            float scaleY = (height * 1.0f) / (bitmap.getHeight() * 1.0f);
            float scale = scaleX > scaleY ? scaleX : scaleY;
            mMatrix1.setScale(scale, scale);
            canvas = new Canvas(bitmap1);
            matrix = new Matrix();
            mMatrix1.invert(matrix);

            canvas.drawBitmap(bitmap, 0, 0, null);

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(new Matrix(mMatrix1));
            eraserActivity.photoerasepoint1.clear();
            eraserActivity.photoerasepoint2.clear();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Draws the copy through mMatrix1. In brush mode it also draws the cursor and writes
            // the current path into the copy every frame, so erasing shows while the finger moves.
            if (bitmap1 != null) {
                canvas.drawBitmap(bitmap1, mMatrix1, null);
                if (toggle_flag) {
                    translateSize = circleX;
                    circlePosition = circleY - this.eraserPosition;
                    // Scales the cursor image to the brush diameter: radius 25 with a 100 px wide
                    // image gives 0.5, a 50 px square centred on the erase point.
                    scaleValue = 2 * strokeSize / mBitmap.getWidth();
                    mMatrix.setScale(scaleValue, scaleValue);
                    mMatrix.postTranslate(translateSize - strokeSize, circlePosition - strokeSize);
                    canvas.drawCircle(translateSize, circlePosition, strokeSize, paint1);
                    canvas.drawBitmap(mBitmap, mMatrix, null);
                    // Small dot at the finger itself with radius width/40 in integer division,
                    // which is 27 px on a 1080 px view.
                    canvas.drawCircle(circleX, circleY, width / 40, paint1);
                    // The canvas matrix must be the inverse again, since reErase may have left
                    // another one in place.
                    this.canvas.setMatrix(matrix);
                    this.canvas.drawPath(path, paint);
                }
            } else {
                paint.setTextSize(50);
                canvas.drawText("No image", width / 4, height / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The cursor follows the finger, but strokes use a point eraserPosition pixels above
            // it so the finger does not hide the area being edited.
            circleX = event.getX();
            circleY = event.getY();
            float touchX = circleX;
            float touchY = circleY - eraserPosition;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Pan mode: snapshot the matrix and the anchor point; every new gesture begins
                    // as a drag.
                    if (!toggle_flag) {
                        mMatrix2.set(mMatrix1);
                        pointF.set(event.getX(), event.getY());
                        int_flag = 1;
                    } else {
                        // A new stroke empties the redo stack.
                        if (!eraserActivity.photoerasepoint2.isEmpty())
                            eraserActivity.photoerasepoint2.clear();
                        moveTo(touchX, touchY);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!toggle_flag) {
                        // Pinch: rescale the snapshot by the current distance over the starting
                        // distance around the midpoint, e.g. 300 / 200 = 1.5; skipped while the
                        // fingers are 10 px or closer.
                        if (int_flag == 2) {
                            float newDist = floatMathDistance(event);
                            Log.d("TAG", "onTouchEvent: " + newDist);
                            if (newDist > 10) {
                                mMatrix1.set(mMatrix2);
                                float scale = newDist / floatDistance;
                                mMatrix1.postScale(scale, scale, pointF1.x, pointF1.y);
                            }
                            // Rotation by the angle change is added about the view centre, and
                            // break skips the drag step.
                            if (xyArrays != null) {
                                rotateValue = getLastDegree(event);
                                mMatrix1.postRotate(rotateValue - rotateValue1, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                                break;
                            }
                        }
                        // drag when not pinching
                        mMatrix1.set(mMatrix2);
                        // Translation is measured from the down point and applied to the snapshot,
                        // so it does not accumulate across move events.
                        mMatrix1.postTranslate(event.getX() - pointF.x, event.getY() - pointF.y);
                    } else
                        quadTo(touchX, touchY);
                    break;

                case MotionEvent.ACTION_UP:
                    if (toggle_flag) {
                        // Lifting the finger commits the stroke to the undo stack.
                        resetPath();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!toggle_flag) {
                        // A pinch begins only when the fingers are more than 10 px apart; the
                        // angle is recorded either way.
                        floatDistance = floatMathDistance(event);
                        if (floatDistance > 10) {
                            mMatrix2.set(mMatrix1);
                            setMidPoint(pointF1, event);
                            int_flag = 2;
                        }
                        xyArrays = new float[4];
                        xyArrays[0] = event.getX(0);
                        xyArrays[1] = event.getX(1);
                        xyArrays[2] = event.getY(0);
                        xyArrays[3] = event.getY(1);
                        rotateValue1 = getLastDegree(event);
                    }
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * Starts a new path at the offset point.
         */
        private void moveTo(float touchX, float touchY) {
            path.reset();
            path.moveTo(touchX, touchY);
            x = touchX;
            y = touchY;
        }

        /**
         * Ignores moves under 4 px on both axes and smooths the rest with a quadratic curve
         * through the previous point to the midpoint: from (100,100) to (110,100) the curve ends
         * at (105,100).
         */
        private void quadTo(float touchX, float touchY) {
            Log.d("TAG", "onTouchEvent:X " + touchX + " Y" + touchY);
            float dx = Math.abs(touchX - x);
            float dy = Math.abs(touchY - y);
            if (dx >= 4 || dy >= 4) {
                path.quadTo(x, y, (touchX + x) / 2, (touchY + y) / 2);
                x = touchX;
                y = touchY;
            }
        }

        /**
         * Finishes the path at the last kept point, stores it with the current matrix and paint,
         * then clears path for the next stroke.
         */
        private void resetPath() {
            path.lineTo(x, y);
            eraserActivity.photoerasepoint1.add(new Best_Photo_CustomMyBean(path, matrix, paint));
            path.reset();
        }

        /**
         * Angle in degrees, from -180 to 180, of the line from the second finger to the first:
         * (200,100) and (100,100) give 0. If reading a pointer throws, the last angle is returned.
         */
        private float getLastDegree(MotionEvent motionEvent) {
            float degree = 0.0f;
            try {
                lastDegree = (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
                degree = lastDegree;
            } catch (Exception e) {
                degree = lastDegree;
            }
            return degree;
        }

        @SuppressLint("FloatMath")
        private float floatMathDistance(MotionEvent motionEvent) {
            float distance = 0.0f;
            try {
                float dx = motionEvent.getX(0) - motionEvent.getX(1);
                float dy = motionEvent.getY(0) - motionEvent.getY(1);
                lastDistance = (float) Math.sqrt(dx * dx + dy * dy);
                distance = lastDistance;
            } catch (Exception e) {
                distance = lastDistance;
            }
            return distance;
        }

        /**
         * Midpoint of the first two pointers, used as the pinch pivot.
         */
        private void setMidPoint(PointF point, MotionEvent motionEvent) {
            point.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2, (motionEvent.getY(0) + motionEvent.getY(1)) / 2);
        }
    }

    /**
     * Marks undo as pressed in the icons; after undoing, erase mode refreshes the inverse matrix.
     * Errors, such as there being no eraser view, are ignored.
     */
    class PhotoUndoClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                ZoomImageView.setImageResource(R.drawable.zoomicon_unpress);
                UndoImageView.setImageResource(R.drawable.icon3_presed);
                ResetImageView.setImageResource(R.drawable.icon5_unpresed);
                RedoImageView.setImageResource(R.drawable.icon4_unpresed);
                linearseekbarparent.setVisibility(View.GONE);
                photoeraseviewobj.undo();
                if (photoeraseviewobj.isToggle()) {
                    if (photoeraseviewobj.bitmap1 != null)
                        photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resets all icons, redoes one stroke and refreshes the inverse matrix in erase mode; errors
     * are ignored.
     */
    class PhotoRedoClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                ZoomImageView.setImageResource(R.drawable.zoomicon_unpress);
                UndoImageView.setImageResource(R.drawable.icon3_unpresed);
                ResetImageView.setImageResource(R.drawable.icon5_unpresed);
                RedoImageView.setImageResource(R.drawable.icon4_unpresed);
                linearseekbarparent.setVisibility(View.GONE);
                photoeraseviewobj.redo();
                if (photoeraseviewobj.isToggle()) {
                    if (photoeraseviewobj.bitmap1 != null)
                        photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Leaves erase mode: hides the option row and seek bars and resets the icons.
     */
    class PhotoZoomClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                iszoom = true;
                eraseoptionlay.setVisibility(View.INVISIBLE);
                linearseekbarparent.setVisibility(View.GONE);

                ZoomImageView.setImageResource(R.drawable.zoomicon_unpress);
                UndoImageView.setImageResource(R.drawable.icon3_unpresed);
                ResetImageView.setImageResource(R.drawable.icon5_unpresed);
                RedoImageView.setImageResource(R.drawable.icon4_unpresed);
                photoeraseviewobj.zoom();
                if (photoeraseviewobj.isToggle()) {
                    if (photoeraseviewobj.bitmap1 != null)
                        photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Switches the brush to repair and refreshes the inverse matrix, since repair() turns brush
     * mode on.
     */
    class PhotoRepairClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                linearseekbarparent.setVisibility(View.GONE);
                photoeraseviewobj.repair();
                if (photoeraseviewobj.isToggle()) {
                    if (photoeraseviewobj.bitmap1 != null)
                        photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                }
            } catch (Exception e) {
            }
        }
    }
}
