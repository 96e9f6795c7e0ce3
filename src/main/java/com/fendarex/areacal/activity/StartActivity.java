/*
 * Runs the start screen. It wires the menu buttons, places banner and native ad views, preloads an
 * interstitial, and on back press shows an exit dialog filled with whichever native ad has loaded.
 * On each resume, exitDialogInitialize requests a Facebook native ad. If that fails, an AdMob
 * request starts, and if that fails, a StartApp request starts. Each success sets a static flag,
 * and the AdMob and StartApp successes also store the ad in a static field. exitDialog reads the
 * flags in the order Facebook, AdMob, StartApp and renders only the first one that is set.
 * onCreate also asks for storage and location permissions and stores a static activity reference,
 * which onDestroy clears.
 */
package com.fendarex.areacal.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendarex.areacal.AdClass.ANAMInterstitial;
import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.CommonNative;
import com.fendarex.areacal.AdClass.CommonUtilities;
import com.fendarex.areacal.CommanUtility.AllKeyStore;
import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Found in the dialog built in onCreate, not in the activity layout, even though that layout
     * has a view with a similar ID.
     */
    ImageView imgFreeApp;
    /**
     * Built from the exit_dialogue layout in onCreate. The dialog shown on back press is a
     * separate AlertDialog that exitDialog builds each time.
     */
    Dialog dialog;
    public static AppCompatActivity activity;
    ConnectionDetector cd;
    /**
     * Set in onCreate from the activity's imgFreeApp view. A local LinearLayout with the same
     * name, declared later in onCreate, shadows this field there.
     */
    ImageView banner;

    /**
     * Replaced by a new instance on every resume. exitDialog renders it only when fbLoadFlag is
     * true.
     */
    public NativeAd dialogLargeNativeAd;

    /**
     * These flags are static, so a load that succeeded while an earlier instance was alive still
     * counts. They are only ever set to true here, and exitDialog checks them in declaration
     * order.
     */
    public static boolean fbLoadFlag = false;
    public static boolean amLoadFlag = false;
    public static boolean startLoadFlag = false;

    /**
     * First ad of the last non-empty StartApp batch. exitDialog reads it only when startLoadFlag
     * is set.
     */
    public static NativeAdDetails startBigNAtiveAd = null;
    /**
     * Stored by the AdMob load callback in smallAdmobAdd and read by exitDialog when amLoadFlag is
     * set.
     */
    public static UnifiedNativeAd unifideDialogNativeAdd;

    FrameLayout globalNativeAddContainer;
    FrameLayout frameLayout;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initializes the StartApp SDK before this screen makes any StartApp ad request, including
        // the fallback in CustomSmallNativeStartAppAdd.
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_start);
        // The permission request is asynchronous, so onCreate continues without waiting for the
        // user's answer.
        checkAndRequestPermissions();

        this.context = this;

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_dialogue);
        // Looked up inside the dialog, so this is a different view from the activity's
        // BannerContainer that is passed to CommonNative below.
        globalNativeAddContainer = dialog.findViewById(R.id.BannerContainer);
        imgFreeApp = dialog.findViewById(R.id.imgFreeApp1);

        try {
            // Static reference to the current instance. It is replaced each time this activity is
            // created, and cleared when this instance is destroyed.
            activity = this;
            cd = new ConnectionDetector(this);
            // The inner try keeps a failure in finding views or binding listeners from skipping
            // the ad setup that follows.
            try {
                banner = findViewById(R.id.imgFreeApp);
                Findcontrol();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This local shadows the banner field and is the container handed to CommonBanner.
        LinearLayout banner = findViewById(R.id.banner);
        new CommonBanner(StartActivity.this, banner);

        FrameLayout NativeAd = findViewById(R.id.BannerContainer);
        new CommonNative(StartActivity.this, NativeAd);

        try {
            // A fresh local detector that shadows the cd field set above.
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) //Internet Connection is Available
            {
                // The interstitial is preloaded only when a connection is reported. Offline, no
                // request is made and the start button later relies on RequestFlag alone.
                ANAMInterstitial.loadANAMInterstitialAdLoaded(StartActivity.this, StartActivity.this, StartActivity.class, "Fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the six menu layouts to this activity's onClick. A missing ID yields null, and the
     * resulting exception is caught in onCreate, leaving the remaining layouts unbound.
     */
    private void Findcontrol() {


        LinearLayout start = findViewById(R.id.start);
        LinearLayout share = findViewById(R.id.share);
        LinearLayout rateus = findViewById(R.id.rateus);


        LinearLayout kycmobile = findViewById(R.id.kycmobile);
        LinearLayout villagemap = findViewById(R.id.villagemap);
        LinearLayout videostatus = findViewById(R.id.viedostatus);

        start.setOnClickListener(this);
        share.setOnClickListener(this);
        rateus.setOnClickListener(this);

        kycmobile.setOnClickListener(this);
        villagemap.setOnClickListener(this);
        videostatus.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's ID. Only the six IDs bound in Findcontrol reach this
        // switch.
        switch (v.getId()) {
            case R.id.start:

                // Sets the shared AllKeyStore.id to 1 before either navigation path below.
                AllKeyStore.id = 1;
                // While RequestFlag is false, ANAMInterstitial gets home.class as its target and
                // handles the move itself. Otherwise this screen opens home directly and finishes.
                if (!ANAMInterstitial.RequestFlag) {
                    ANAMInterstitial.loadANAMInterstitialAd(StartActivity.this, StartActivity.this, home.class, "True");
                } else {
                    Intent intent = new Intent(StartActivity.this, home.class);
                    startActivity(intent);
                    finish();
                    // Must follow startActivity and finish to replace the default animation for
                    // this transition.
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
                break;
            case R.id.share:
                share();
                break;
            case R.id.rateus:
                AllKeyStore.RatingDialog(this);
                break;

            case R.id.kycmobile:
                // Each of these three entries opens an external store listing through ACTION_VIEW.
                // The variable i is declared once here and reused by the next two cases.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.watch.kyc"));
                startActivity(i);
                break;

            case R.id.villagemap:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fendarex.allvillagemap"));
                startActivity(i);
                break;

            case R.id.viedostatus:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fendarex.fullscreenvideo"));
                startActivity(i);
                break;
        }
    }

    /**
     * Shares the launcher icon together with a text line. Every call inserts a new copy of the
     * icon into the media store, and the stream extra carries the content URI that insertImage
     * returns, when it returns one.
     */
    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The text names the app and appends AllKeyStore.MORE_APPS.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " Created By :" + AllKeyStore.MORE_APPS);
        try {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), null, null)));
        } catch (Exception e) {
            // The insert failed or returned null, as without the storage permission: the text is
            // shared alone.
            e.printStackTrace();
        }
        // The chooser is always started, with the image stream if the insert succeeded and with
        // text only if it did not.
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    /**
     * Collects only the permissions not yet granted and requests them together under request code
     * 1. For example, if storage is granted but location is not, only the two location permissions
     * are requested. Nothing is requested when all four are granted.
     */
    private void checkAndRequestPermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        List<String> listPermissionsNeeded = new ArrayList<>();

        for (String p : permissions) {
            int result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }
    }

    private void exitDialogInitialize() {
        try {

            // A new ad object on every call, which replaces the previous reference even if that
            // one had loaded.
            dialogLargeNativeAd = new NativeAd(this, CommonUtilities.BG_Native_KEY);
            dialogLargeNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Starts the next step of the fallback chain. The AdMob step has its own
                    // fallback to StartApp.
                    Log.e("FbError", adError.getErrorMessage());
                    // Fall back to an AdMob native ad
                    smallAdmobAdd(StartActivity.this);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    View largeNativeAdView = NativeAdView.render(StartActivity.this, dialogLargeNativeAd, NativeAdView.Type.HEIGHT_300);
                    Log.e("Native Ad", "Loaded");
                    // Only the flag is recorded here. exitDialog renders a fresh view from
                    // dialogLargeNativeAd when it is shown.
                    fbLoadFlag = true;
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

            });
            // Loading is asynchronous, and the listener above runs later. If construction or
            // loadAd throws, the empty catch leaves every flag as it was and no fallback starts.
            dialogLargeNativeAd.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * Static so it can be called from the Facebook listener without an instance. The activity is
     * kept as a final parameter because the failure callback passes it on.
     */
    private static void smallAdmobAdd(final Activity context) {

        AdLoader.Builder builder = new AdLoader.Builder(context, CommonUtilities.AM_NATIVE_BIG_HOME);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The flag and the stored ad are set together, so exitDialog can use the ad
                // whenever the flag is true.
                amLoadFlag = true;
                unifideDialogNativeAdd = unifiedNativeAd;
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Fall back to a StartApp native ad
                CustomSmallNativeStartAppAdd(context);
                Log.e("AmError", "" + errorCode);
            }
        }).build();
        // Asynchronous. Exactly one of the two callbacks above decides whether the StartApp step
        // runs.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Asks for two ads with bitmaps downloaded automatically and keeps only the first one
     * returned.
     */
    private static void CustomSmallNativeStartAppAdd(final Context context) {

        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(2)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), new AdEventListener() {

            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // The flag is set before the list is checked. If the list is empty,
                // startBigNAtiveAd keeps its previous value, which is null until a batch has
                // arrived.
                startLoadFlag = true;

                ArrayList<NativeAdDetails> nativeAdsList = startAppNativeAd.getNativeAds();
                if (nativeAdsList.size() > 0) {
                    startBigNAtiveAd = nativeAdsList.get(0);
                }

            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }

        });
    }

    /**
     * Inflates a new dialog view on every back press, fills its container with at most one native
     * ad, and then shows the dialog.
     */
    private void exitDialog() {

        LayoutInflater factory = LayoutInflater.from(this);
        final View alertDialogView = factory.inflate(R.layout.custom_exit_dialog, null);

        final Button btnYes = alertDialogView.findViewById(R.id.btnYes);
        final Button btnNo = alertDialogView.findViewById(R.id.btnNo);

        final FrameLayout nativeAddContainer = alertDialogView.findViewById(R.id.nativeAddContainer);

        final ImageView view = alertDialogView.findViewById(R.id.imgFree);

        try {

            // The first set flag wins. If a Facebook ad has ever loaded, AdMob and StartApp ads
            // are not shown even if they are stored.
            if (fbLoadFlag) {

                View largeNativeAdView = NativeAdView.render(this, dialogLargeNativeAd, NativeAdView.Type.HEIGHT_300);
                nativeAddContainer.addView(largeNativeAdView);

            } else if (amLoadFlag) {

                // The AdMob layout shows the static image view and hides the media view. The image
                // comes from the first entry of getImages.
                UnifiedNativeAdView unifideAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.admob_lasge_native_ads, null);

                MediaView adMobAddMediaView = unifideAdView.findViewById(R.id.ad_media);
                ImageView adMobAddMainImageView = unifideAdView.findViewById(R.id.ad_image);

                unifideAdView.setImageView(adMobAddMainImageView);

                adMobAddMediaView.setVisibility(View.GONE);
                adMobAddMainImageView.setVisibility(View.VISIBLE);

                // If the image list is empty, get(0) throws. The outer catch then leaves the
                // container without this ad, but the dialog still opens.
                List<com.google.android.gms.ads.formats.NativeAd.Image> images = unifideDialogNativeAdd.getImages();
                adMobAddMainImageView.setImageDrawable(images.get(0).getDrawable());

                // Registers each asset view with the ad view so the SDK knows which views belong
                // to the ad.
                unifideAdView.setHeadlineView(unifideAdView.findViewById(R.id.ad_headline));
                unifideAdView.setBodyView(unifideAdView.findViewById(R.id.ad_body));
                unifideAdView.setCallToActionView(unifideAdView.findViewById(R.id.ad_call_to_action));
                unifideAdView.setIconView(unifideAdView.findViewById(R.id.ad_app_icon));
                unifideAdView.setPriceView(unifideAdView.findViewById(R.id.ad_price));
                unifideAdView.setStarRatingView(unifideAdView.findViewById(R.id.ad_stars));
                unifideAdView.setStoreView(unifideAdView.findViewById(R.id.ad_store));
                unifideAdView.setAdvertiserView(unifideAdView.findViewById(R.id.ad_advertiser));

                ((TextView) unifideAdView.getHeadlineView()).setText(unifideDialogNativeAdd.getHeadline());
                ((TextView) unifideAdView.getBodyView()).setText(unifideDialogNativeAdd.getBody());
                ((Button) unifideAdView.getCallToActionView()).setText(unifideDialogNativeAdd.getCallToAction());

                // A missing icon uses GONE, which frees its space. The other optional assets below
                // use INVISIBLE, which keeps their space so the layout does not shift.
                if (unifideDialogNativeAdd.getIcon() == null) {
                    unifideAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifideAdView.getIconView()).setImageDrawable(
                            unifideDialogNativeAdd.getIcon().getDrawable());
                    unifideAdView.getIconView().setVisibility(View.VISIBLE);
                }

                if (unifideDialogNativeAdd.getPrice() == null) {
                    unifideAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    unifideAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) unifideAdView.getPriceView()).setText(unifideDialogNativeAdd.getPrice());
                }

                if (unifideDialogNativeAdd.getStore() == null) {
                    unifideAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    unifideAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) unifideAdView.getStoreView()).setText(unifideDialogNativeAdd.getStore());
                }

                if (unifideDialogNativeAdd.getStarRating() == null) {
                    unifideAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) unifideAdView.getStarRatingView())
                            .setRating(unifideDialogNativeAdd.getStarRating().floatValue());
                    unifideAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifideDialogNativeAdd.getAdvertiser() == null) {
                    unifideAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) unifideAdView.getAdvertiserView()).setText(unifideDialogNativeAdd.getAdvertiser());
                    unifideAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Called after every asset view is registered and filled, so the SDK attaches the
                // ad to the completed view.
                unifideAdView.setNativeAd(unifideDialogNativeAdd);

                nativeAddContainer.removeAllViews();
                nativeAddContainer.addView(unifideAdView);

            } else if (startLoadFlag) {

                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated with attachToRoot set to false so the layout parameters come from the
                // container, and then added explicitly on the next line.
                LinearLayout startAppAdView = (LinearLayout) inflater.inflate(R.layout.startapp_large_native_ads, nativeAddContainer, false);

                nativeAddContainer.addView(startAppAdView);
                // The impression is sent as soon as the view is added, before the dialog is shown.
                startBigNAtiveAd.sendImpression(this);

                final ImageView startAppNativeAdIcon = startAppAdView.findViewById(R.id.imgFreeApp);
                TextView startAddNativeAdTitle = startAppAdView.findViewById(R.id.txtFreeApp);
                TextView startAddNativeAdSocialContext = startAppAdView.findViewById(R.id.txtDesc);
                Button startAddNativeAdCallToAction = startAppAdView.findViewById(R.id.native_ad_call_to_action);

                startAppNativeAdIcon.setEnabled(true);
                startAddNativeAdTitle.setEnabled(true);
                startAppNativeAdIcon.setImageBitmap(startBigNAtiveAd.getImageBitmap());
                startAddNativeAdTitle.setText(startBigNAtiveAd.getTitle());
                startAddNativeAdSocialContext.setText(startBigNAtiveAd.getDescription());

                // A final local so the click opens this ad's package even if the static field is
                // replaced by a later load.
                final NativeAdDetails nativeAdDetails = startBigNAtiveAd;
                startAddNativeAdCallToAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the ad's package through the market scheme, which is handled by
                        // the installed store app.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + nativeAdDetails.getPackacgeName()));
                        startActivity(i);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while filling the ad is printed here, and the dialog below is still
            // built and shown.
            e.printStackTrace();
        }

        // Created before the button listeners so they can capture it and dismiss it.
        final AlertDialog exitDialog = new AlertDialog.Builder(StartActivity.this).create();

        exitDialog.setView(alertDialogView);

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes moves to ThankyouActivity, dismisses the dialog and finishes this screen. No
                // only dismisses the dialog.
                Intent intent = new Intent(StartActivity.this, ThankyouActivity.class);
                startActivity(intent);
                exitDialog.dismiss();
                StartActivity.this.finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        // Shown last, after the view and both listeners are attached.
        exitDialog.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes this screen directly. Only the
        // dialog's Yes button finishes it.
        exitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new ad chain, including a return from the exit dialog's store
        // links. The flags from earlier successes remain set.
        exitDialogInitialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference, so the finished screen and its views can be freed.
        if (activity == this)
            activity = null;
    }
}
