/*
 * Runs a search browser in one activity: a home screen whose engine icons and query field turn
 * text into a search URL, and a page area with a WebView, a top bar, a popup menu, downloads, an
 * image file chooser and ads. A tapped icon position becomes an engine index through
 * engineIndexFor and searchCategory, then passes the coin gate in showRewardDialogIfNeeded. After
 * that, searchFromHome, searchFromQuickButton or openInExternalBrowser builds the address with
 * buildSearchUrl. Searches, the start page and the about page load through create(), which
 * destroys the old WebView and builds a new one from the shared Mode, popflag and imageflag
 * switches, so those fields must be set before it runs. A launch counter and the coin balance live
 * in CoinStore's preferences; the rewarded-ad callbacks add coins and enable the reward dialog's
 * button, and an interstitial is shown before the exit dialog.
 */
package sdm.apps.searchit;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.home.AdToggleListener;
import app.home.ClearDialogListener;
import app.home.CoinStore;
import app.home.DownloadStartListener;
import app.home.HomeChromeClient;
import app.home.HomeWebViewClient;
import app.home.RateAppListener;
import app.home.RateAppRewardListener;
import app.home.RewardDismissListener;
import app.home.ShareAppListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity passes itself to setRewardedVideoAdListener in onCreate, so the reward, load and
 * lifecycle ad events arrive in the callback methods at the end of this class. Most fields are
 * public and are written by the static helpers below, which take the activity as an argument as
 * the app.home listener classes also do.
 */
public class Home extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Fifteen home-screen engine icons. Their images change with searchCategory through
     * updateCategoryIcons, and a tap on icon N searches the index that engineIndexFor returns for
     * position N in the current category.
     */
    public ImageView engineIcon1, engineIcon2, engineIcon3, engineIcon4, engineIcon5;
    public ImageView engineIcon6, engineIcon7, engineIcon8, engineIcon9, engineIcon10;
    public ImageView engineIcon11, engineIcon12, engineIcon13, engineIcon14, engineIcon15;
    /**
     * Quick buttons 1 to 50 are each wired to the engine index equal to their own number, whatever
     * searchCategory is, and they search lastQuery again rather than reading a text field.
     */
    public ImageView quickEngineButton1;
    public ImageView quickEngineButton2;
    public ImageView quickEngineButton3;
    public ImageView quickEngineButton4;
    public ImageView quickEngineButton5;
    public ImageView quickEngineButton6;
    public ImageView quickEngineButton7;
    public ImageView quickEngineButton8;
    public ImageView quickEngineButton9;
    public ImageView quickEngineButton10;
    public ImageView quickEngineButton11;
    public ImageView quickEngineButton12;
    public ImageView quickEngineButton13;
    public ImageView quickEngineButton14;
    public ImageView quickEngineButton15;
    public ImageView quickEngineButton16;
    public ImageView quickEngineButton17;
    public ImageView quickEngineButton18;
    public ImageView quickEngineButton19;
    public ImageView quickEngineButton20;
    public ImageView quickEngineButton21;
    public ImageView quickEngineButton22;
    public ImageView quickEngineButton23;
    public ImageView quickEngineButton24;
    public ImageView quickEngineButton25;
    public ImageView quickEngineButton26;
    public ImageView quickEngineButton27;
    public ImageView quickEngineButton28;
    public ImageView quickEngineButton29;
    public ImageView quickEngineButton30;
    public ImageView quickEngineButton31;
    public ImageView quickEngineButton32;
    public ImageView quickEngineButton33;
    public ImageView quickEngineButton34;
    public ImageView quickEngineButton35;
    public ImageView quickEngineButton36;
    public ImageView quickEngineButton37;
    public ImageView quickEngineButton38;
    public ImageView quickEngineButton39;
    public ImageView quickEngineButton40;
    public ImageView quickEngineButton41;
    public ImageView quickEngineButton42;
    public ImageView quickEngineButton43;
    public ImageView quickEngineButton44;
    public ImageView quickEngineButton45;
    public ImageView quickEngineButton46;
    public ImageView quickEngineButton47;
    public ImageView quickEngineButton48;
    public ImageView quickEngineButton49;
    public ImageView quickEngineButton50;
    /**
     * Start page and fallback address for onCreate. A launch address replaces it only when
     * opensLocalContent does not reject it, and the catch path in onCreate loads whatever value it
     * holds at that point.
     */
    public String URL=("https://www.google.com");
    /**
     * downloadFile reads this field together with contentDisposition and mimetype. While
     * downloadUrl is empty that method queues nothing; the other two only feed the file name guess
     * and the request's MIME type.
     */
    public String downloadUrl = "";
    public String contentDisposition = "";
    public String mimetype = "";
    /**
     * Absolute path of the last camera photo file, stored with a "file:" prefix by
     * onShowFileChooser so that Uri.parse in onActivityResult yields a file URI when the chooser
     * returns no picked item.
     */
    public String ImagePath;
    /**
     * The page's pending file chooser callback. onShowFileChooser answers an older one with null
     * before storing the new one, and onActivityResult answers it once and then clears it.
     */
    public ValueCallback<Uri[]> mUploadMessage;
    public String downloadFileUri = "";
    /**
     * System download service fetched in onCreate; downloadFile enqueues its requests through it.
     */
    public DownloadManager downloadManager;
    /**
     * The current page view. create() destroys and replaces it on each search, so a reference kept
     * to an earlier instance points at a destroyed view.
     */
    public WebView webView;
    public TextView newTabLabel;
    public LinearLayout Bottom_Web;
    public LinearLayout Top_bar;
    public ConstraintLayout mainLayout;
    /**
     * Overlay whose visibility marks the home screen as showing: onBackPressed offers exit while
     * it is visible, the Home menu item and Back at the start of history show it, and the search
     * helpers hide it when a page opens.
     */
    public RelativeLayout dimOverlay;
    public EditText Edit_Url;
    public EditText Edit_Url_Home;
    public ProgressBar progressbar;
    public ImageView Home_icon;
    public ImageView Search_icon;
    public HorizontalScrollView Search_Bar;
    /**
     * True while Edit_Url is empty and also after a page reaches 100 percent. Home_icon's click
     * then opens the popup menu; when false, the click stops loading and clears the field instead.
     */
    public boolean isUrlEmpty=true;
    /**
     * true means the default user agent, applied by setting an empty string, and false means the
     * string "Chrome". The menu toggles it and reloads, and create() reapplies it to each new
     * WebView.
     */
    public boolean Mode=true;
    /**
     * Whether images load automatically; create() copies it into each new WebView and the menu
     * toggle reloads the page after changing it.
     */
    public boolean imageflag=true;
    /**
     * Whether pages may open windows. true enables both JavaScriptCanOpenWindowsAutomatically and
     * multiple-window support, false disables both; create() reapplies the pair.
     */
    public boolean popflag=true;
    /**
     * Holds the user's imageflag while the about page temporarily forces images on, and is copied
     * back right afterwards.
     */
    public boolean imageflagBackup=true;
    /**
     * Engine index read by buildSearchUrl; buttons set it from 1 to 60 before calling a search
     * helper. It starts at 3, which is the index the Edit_Url Go action uses when no engine button
     * has been pressed yet.
     */
    public int searchEngineIndex=3;
    /**
     * Last progress value seen by onProgressChanged; updates are skipped for pages whose URL
     * starts with the R.string.with_file resource.
     */
    public int loadProgress;
    /**
     * Match-parent size given to every WebView that create() adds. The field is final, so the
     * constructor must assign it.
     */
    public final LinearLayout.LayoutParams fullSizeParams;
    /**
     * Text of the last home-screen or top-bar search. Quick buttons search it again, so it stays
     * "" until searchFromHome or the Go action sets it.
     */
    public String lastQuery;
    public InterstitialAd interstitialAd;
    /**
     * Preference wrapper through which the launch counter "id" and the coin balance "COINS" are
     * read and written.
     */
    public CoinStore preferences;
    public RewardedVideoAd rewardedAd;
    /**
     * In-memory coin balance, loaded in onCreate. showRewardDialogIfNeeded takes 5 per gated
     * action and onRewarded adds the reward amount; both write the new value to preferences.
     */
    public int coins;
    /**
     * Positive button of the most recently shown reward dialog, kept so onRewardedVideoAdLoaded
     * can enable it while that dialog is open. It stays null until the first dialog is shown.
     */
    public Button rewardButton;
    /**
     * Set in onCreate from the package lookup; while true, showRewardDialogIfNeeded lets every
     * gated action pass without spending coins.
     */
    public boolean webveryInstalled;
    /**
     * Current page of the engine icons, from 1 to 4. The two arrow buttons cycle it and
     * engineIndexFor offsets positions by it.
     */
    public int searchCategory;

    /**
     * Request code that ties startActivityForResult in onShowFileChooser to the matching branch in
     * onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE=1;

    /**
     * Runs before onCreate, so it only sets plain values; no views or system services exist yet at
     * this point.
     */
    public Home() {
        fullSizeParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
        lastQuery = "";
        coins = 0;
        webveryInstalled = false;
        searchCategory = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout must be set before any findViewById call below, which would otherwise return
        // null.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_home);

        // CoinStore is created first because the reads below go through its prefs.
        preferences=new CoinStore(getApplicationContext());

        // downloadFile enqueues requests through this service.
        downloadManager=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Stays true unless the package lookup further down throws NameNotFoundException; it is
        // copied into webveryInstalled only after that try.
        boolean installed = true;
        // On first run the counter defaults to 1 and the balance to 100, which is enough for 20
        // gated actions at 5 coins each.
        Integer id=preferences.prefs.getInt("id", 1);
        coins=preferences.prefs.getInt("COINS", 100);

        // The counter chooses a prompt: 0 leaves everything unchanged, 1 to 9 and 20 to 29 are
        // incremented by one per launch, 10 to 19 show the review prompt and 30 or more show the
        // share prompt, neither of which increments it here. For example, a stored 9 becomes 10,
        // so the next launch shows the review dialog.
        if (id !=0) {
            if (id >= 10) {
                if (id < 20) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                    builder.setTitle("Do you enjoying multiple search engines at one place ?");
                    builder.setMessage("If Yes, Then it's really great to write review of Search It.");
                    builder.setNegativeButton("REVIEW LATER", new ClearDialogListener(Home.this));
                    builder.setPositiveButton("REVIEW NOW", new RateAppRewardListener(Home.this));

                    AlertDialog alert = builder.create();
                    alert.show();
                    // The buttons are coloured only after show(), because getButton returns null
                    // until the dialog has been shown.
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.rgb(192, 3, 50));
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(192, 3, 50));
                } else if (id >= 30) {
                    // Same build, show and colour steps as the review prompt, with share wording
                    // and the share listeners.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                    builder.setTitle("Do you want people enjoy Search It ?");
                    builder.setMessage("If Yes, Then it's really great to share Search It.");
                    builder.setNegativeButton("SHARE LATER", new RewardDismissListener(Home.this));
                    builder.setPositiveButton("SHARE NOW", new ShareAppListener(Home.this));

                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.rgb(192, 3, 50));
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(192, 3, 50));
                } else {
                    // Counters from 20 to 29 step up once per launch until 30 selects the share
                    // prompt.
                    preferences.setId(id + 1);
                }

            } else {
                // Counters from 1 to 9 step up once per launch until 10 selects the review prompt.
                preferences.setId(id + 1);
            }
        }

        // The home screen state starts visible; a launch address below hides the home layout but
        // leaves this overlay as it is.
        this.dimOverlay=findViewById(R.id.dim_light);
        dimOverlay.setVisibility(View.VISIBLE);

        this.mainLayout=findViewById(R.id.Main_Layout);

        // Kept final so only the launch-address branch below uses it to hide the home layout.
        final ViewGroup homeMain = (ConstraintLayout) findViewById( R.id.Home_Main );

        Bottom_Web = ( LinearLayout ) findViewById( R.id.Home_Buttom );

        Top_bar = ( LinearLayout ) findViewById( R.id.Home_Top );

        Edit_Url = ( EditText ) findViewById( R.id.Edit_Url );

        Edit_Url_Home = ( EditText ) findViewById( R.id.Edit_Url_Home );

        progressbar = ( ProgressBar ) findViewById( R.id.progressBar );

        Home_icon = ( ImageView ) findViewById( R.id.Home_icon );

        Search_icon = ( ImageView ) findViewById( R.id.Search_icon );

        Search_Bar = ( HorizontalScrollView ) findViewById( R.id.Search_bar );

        // The quick engine bar starts hidden; only Search_icon shows it, and each search and the
        // Go action hide it again.
        Search_Bar.setVisibility(View.GONE);

        // The interstitial needs its unit id before loadInterstitialAd runs, and onCreate sets it
        // first.
        interstitialAd=new InterstitialAd(this);

        interstitialAd.setAdUnitId(this.getString(R.string.unit_id));

        rewardedAd= MobileAds.getRewardedVideoAdInstance(this);

        // The listener is registered before the first load, so the loaded event reaches
        // onRewardedVideoAdLoaded and can enable the reward button.
        rewardedAd.setRewardedVideoAdListener(this);

        // Both ads are requested at start, so an interstitial may be ready by the first exit and
        // the first reward dialog may open with its button already enabled.
        loadRewardedAd();

        loadInterstitialAd();

        engineIcon1 =(ImageView) findViewById(R.id.btn1);
        engineIcon2 =(ImageView) findViewById(R.id.btn2);
        engineIcon3 =(ImageView) findViewById(R.id.btn3);
        engineIcon4 =(ImageView) findViewById(R.id.btn4);
        engineIcon5 =(ImageView) findViewById(R.id.btn5);
        engineIcon6 =(ImageView) findViewById(R.id.btn6);
        engineIcon7 =(ImageView) findViewById(R.id.btn7);
        engineIcon8 =(ImageView) findViewById(R.id.btn8);
        engineIcon9 =(ImageView) findViewById(R.id.btn9);
        engineIcon10 =(ImageView) findViewById(R.id.btn10);

        engineIcon11 =(ImageView) findViewById(R.id.btn11);
        engineIcon12 =(ImageView) findViewById(R.id.btn12);
        engineIcon13 =(ImageView) findViewById(R.id.btn13);
        engineIcon14 =(ImageView) findViewById(R.id.btn14);
        engineIcon15 =(ImageView) findViewById(R.id.btn15);

        // Arrow buttons that cycle searchCategory; they are local variables because only their
        // listeners below use them.
        ImageView trackForward =(ImageView) findViewById(R.id.btnForward);
        ImageView trackBackward =(ImageView) findViewById(R.id.btnBackward);

        ImageView shareApp =(ImageView) findViewById(R.id.share);

        // These ids are looked up once here, and their click listeners are attached further down.
        quickEngineButton1 =(ImageView) findViewById(R.id.pbtn1);
        quickEngineButton2 =(ImageView) findViewById(R.id.pbtn2);
        quickEngineButton3 =(ImageView) findViewById(R.id.pbtn3);
        quickEngineButton4 =(ImageView) findViewById(R.id.pbtn4);
        quickEngineButton5 =(ImageView) findViewById(R.id.pbtn5);
        quickEngineButton6 =(ImageView) findViewById(R.id.pbtn6);
        quickEngineButton7 =(ImageView) findViewById(R.id.pbtn7);
        quickEngineButton8 =(ImageView) findViewById(R.id.pbtn8);
        quickEngineButton9 =(ImageView) findViewById(R.id.pbtn9);
        quickEngineButton10 =(ImageView) findViewById(R.id.pbtn10);

        quickEngineButton11 =(ImageView) findViewById(R.id.pbtn11);
        quickEngineButton12 =(ImageView) findViewById(R.id.pbtn12);
        quickEngineButton13 =(ImageView) findViewById(R.id.pbtn13);
        quickEngineButton14 =(ImageView) findViewById(R.id.pbtn14);
        quickEngineButton15 =(ImageView) findViewById(R.id.pbtn15);
        quickEngineButton16 =(ImageView) findViewById(R.id.pbtn16);
        quickEngineButton17 =(ImageView) findViewById(R.id.pbtn17);
        quickEngineButton18 =(ImageView) findViewById(R.id.pbtn18);
        quickEngineButton19 =(ImageView) findViewById(R.id.pbtn19);
        quickEngineButton20 =(ImageView) findViewById(R.id.pbtn20);

        quickEngineButton21 =(ImageView) findViewById(R.id.pbtn21);
        quickEngineButton22 =(ImageView) findViewById(R.id.pbtn22);
        quickEngineButton23 =(ImageView) findViewById(R.id.pbtn23);
        quickEngineButton24 =(ImageView) findViewById(R.id.pbtn24);
        quickEngineButton25 =(ImageView) findViewById(R.id.pbtn25);
        quickEngineButton26 =(ImageView) findViewById(R.id.pbtn26);
        quickEngineButton27 =(ImageView) findViewById(R.id.pbtn27);
        quickEngineButton28 =(ImageView) findViewById(R.id.pbtn28);
        quickEngineButton29 =(ImageView) findViewById(R.id.pbtn29);
        quickEngineButton30 =(ImageView) findViewById(R.id.pbtn30);

        quickEngineButton31 =(ImageView) findViewById(R.id.pbtn31);
        quickEngineButton32 =(ImageView) findViewById(R.id.pbtn32);
        quickEngineButton33 =(ImageView) findViewById(R.id.pbtn33);
        quickEngineButton34 =(ImageView) findViewById(R.id.pbtn34);
        quickEngineButton35 =(ImageView) findViewById(R.id.pbtn35);
        quickEngineButton36 =(ImageView) findViewById(R.id.pbtn36);
        quickEngineButton37 =(ImageView) findViewById(R.id.pbtn37);
        quickEngineButton38 =(ImageView) findViewById(R.id.pbtn38);
        quickEngineButton39 =(ImageView) findViewById(R.id.pbtn39);
        quickEngineButton40 =(ImageView) findViewById(R.id.pbtn40);

        quickEngineButton41 =(ImageView) findViewById(R.id.pbtn41);
        quickEngineButton42 =(ImageView) findViewById(R.id.pbtn42);
        quickEngineButton43 =(ImageView) findViewById(R.id.pbtn43);
        quickEngineButton44 =(ImageView) findViewById(R.id.pbtn44);
        quickEngineButton45 =(ImageView) findViewById(R.id.pbtn45);
        quickEngineButton46 =(ImageView) findViewById(R.id.pbtn46);
        quickEngineButton47 =(ImageView) findViewById(R.id.pbtn47);
        quickEngineButton48 =(ImageView) findViewById(R.id.pbtn48);
        quickEngineButton49 =(ImageView) findViewById(R.id.pbtn49);
        quickEngineButton50 =(ImageView) findViewById(R.id.pbtn50);

        // The bar starts full; onProgressChanged sets it to 0 when a page completes.
        progressbar.setProgress(100);

        // Enabled here and again in every create(), so the top-bar field stays editable after each
        // rebuild.
        Edit_Url.setEnabled(true);

        final Intent startIntent = getIntent();
        // A launch data string that passes opensLocalContent switches straight to the page view:
        // the home layout is hidden, the top bar and progress bar are shown, and the address is
        // loaded.
        if (startIntent.getDataString() != null && !opensLocalContent(startIntent.getDataString())) {
            homeMain.setVisibility(View.GONE);
            Top_bar.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.VISIBLE);
            create();
            String url = startIntent.getDataString();
            webView.loadUrl(url);
        }

        // Picks the start address: ACTION_VIEW launches use the intent data, and any other launch
        // uses the "exurl" extra that onCreateWindow puts on the Home intent it starts. create()
        // here replaces any WebView made above, so the page left loaded is URL. A rejected local
        // address is not copied, so the default start page loads instead.
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {

                Uri data = intent.getData();
                String dataUrl = data.toString();
                if (!opensLocalContent(dataUrl)) {
                    URL = dataUrl;
                }
                Edit_Url.setText(URL);

            }

            else{
                String extraUrl = intent.getStringExtra("exurl");
                if (!opensLocalContent(extraUrl)) {
                    URL = extraUrl;
                }
                Edit_Url.setText(URL);

            }
            create();
            webView.loadUrl(URL);

        } catch (Exception ignore){
            // When reading the intent or loading throws, the field and a fresh WebView still show
            // whatever URL holds.
            Edit_Url.setText(URL);
            create();
            webView.loadUrl(URL);
        }

        // getApplicationInfo throws NameNotFoundException when the package is absent; flags 0
        // request no extra details.
        Context appContext = getApplicationContext();
        try {
            appContext.getPackageManager().getApplicationInfo("sdm.apps.webvery", 0);

        } catch (PackageManager.NameNotFoundException e) {
            installed =false ;
        }
        // Read by every coin gate check from here on.
        webveryInstalled = installed;

            // Forward cycles the pages 1, 2, 3, 4 and back to 1, then redraws the icons; the next
            // icon tap maps through engineIndexFor with the new page.
            trackForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    if (searchCategory<4){
                        searchCategory++;
                    }
                    else{
                        searchCategory=1;
                    }
                    updateCategoryIcons(Home.this);
                }

            });

            // Backward cycles the pages 4, 3, 2, 1 and back to 4, then redraws the icons.
            trackBackward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    if (searchCategory>1){
                        searchCategory--;
                    }
                    else{
                        searchCategory=4;
                    }
                    updateCategoryIcons(Home.this);
                }

            });

            // Each tap sets the index first and then runs the coin gate; the search runs only when
            // the gate returns false, meaning no dialog opened. Position 1 gives index 1, 16, 31
            // or 46 in categories 1 to 4.
            engineIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 1);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 2 gives index 2, 17, 32 or 47 in categories 1 to 4.
            engineIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 2);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 3 gives index 3, 18, 33 or 48 in categories 1 to 4.
            engineIcon3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 3);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 4 gives index 4, 19, 34 or 49 in categories 1 to 4.
            engineIcon4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 4);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 5 gives index 5, 20, 35 or 50 in categories 1 to 4.
            engineIcon5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 5);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 6 gives index 6, 21, 36 or 51; index 51 builds the same URL as index 6.
            engineIcon6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 6);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 7 gives index 7, 22, 37 or 52; index 52 builds the same URL as index 7.
            engineIcon7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 7);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 8 gives index 8, 23, 38 or 53; index 53 builds the same URL as index 8.
            engineIcon8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 8);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 9 gives index 9, 24, 39 or 54; index 54 builds the same URL as index 9.
            engineIcon9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 9);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 10 gives index 10, 25, 40 or 55; index 55 builds the same URL as index 10.
            engineIcon10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 10);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 11 gives index 11, 26, 41 or 56; index 56 builds the same URL as index 11.
            engineIcon11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 11);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 12 gives index 12, 27, 42 or 57; index 57 builds the same URL as index 12.
            engineIcon12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 12);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 13 gives index 13, 28, 43 or 58; index 58 builds the same URL as index 13.
            engineIcon13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 13);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 14 gives index 14, 29, 44 or 59; index 59 builds the same URL as index 14.
            engineIcon14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 14);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Position 15 gives index 15, 30, 45 or 60; 60 is the highest index that
            // buildSearchUrl maps to an address.
            engineIcon15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=engineIndexFor(Home.this, 15);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromHome(Home.this);
                    }
                }
            });

            // Quick buttons use the same gate but search again with lastQuery instead of reading
            // the home field. Each button shows one engine, so its number is the engine index
            // whatever the category.
            quickEngineButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    // A gated quick search still spends 5 coins even when lastQuery is "", because
                    // the gate runs before the query is looked at.
                    searchEngineIndex=1;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=2;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=3;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=4;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=5;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=6;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=7;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=8;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=9;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=10;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=11;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=12;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=13;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=14;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=15;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=16;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton17.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=17;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton18.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=18;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton19.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=19;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=20;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton21.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=21;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton22.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=22;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton23.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=23;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton24.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=24;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton25.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=25;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton26.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=26;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton27.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=27;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton28.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=28;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton29.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=29;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton30.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=30;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=31;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=32;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton33.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=33;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton34.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=34;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton35.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=35;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton36.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=36;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton37.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=37;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton38.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=38;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton39.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=39;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=40;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton41.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=41;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton42.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=42;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton43.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=43;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton44.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=44;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton45.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=45;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton46.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=46;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton47.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=47;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton48.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=48;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            quickEngineButton49.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=49;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            // Button 50 is the last quick button; indices 51 to 60 can come only from category 4
            // icons at positions 6 to 15.
            quickEngineButton50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    searchEngineIndex=50;
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        searchFromQuickButton(Home.this);
                    }
                }
            });

            // A long press builds the same search URL, also after the coin gate, and hands it to
            // another app through ACTION_VIEW. Returning true keeps the icon's click from running
            // as well.
            engineIcon1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The index and gate are the same as for the tap, but the address is built
                    // from Edit_Url_Home's text directly, so lastQuery and the in-app page stay
                    // unchanged.
                    searchEngineIndex=engineIndexFor(Home.this, 1);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    // Returned even when the gate opened its dialog, so a gated long press is
                    // still treated as handled.
                    return true;
                }
            });

            engineIcon2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 2 maps as its tap does: index 2, 17, 32 or 47.
                    searchEngineIndex=engineIndexFor(Home.this, 2);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon3.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 3 maps as its tap does: index 3, 18, 33 or 48.
                    searchEngineIndex=engineIndexFor(Home.this, 3);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon4.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 4 maps as its tap does: index 4, 19, 34 or 49.
                    searchEngineIndex=engineIndexFor(Home.this, 4);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon5.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 5 maps as its tap does: index 5, 20, 35 or 50.
                    searchEngineIndex=engineIndexFor(Home.this, 5);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon6.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 6 maps to index 6, 21, 36 or 51, where 51 sends the same address as
                    // 6.
                    searchEngineIndex=engineIndexFor(Home.this, 6);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon7.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 7 maps to index 7, 22, 37 or 52.
                    searchEngineIndex=engineIndexFor(Home.this, 7);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon8.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 8 maps to index 8, 23, 38 or 53.
                    searchEngineIndex=engineIndexFor(Home.this, 8);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon9.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 9 maps to index 9, 24, 39 or 54.
                    searchEngineIndex=engineIndexFor(Home.this, 9);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon10.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 10 maps to index 10, 25, 40 or 55.
                    searchEngineIndex=engineIndexFor(Home.this, 10);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon11.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 11 maps to index 11, 26, 41 or 56.
                    searchEngineIndex=engineIndexFor(Home.this, 11);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon12.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 12 maps to index 12, 27, 42 or 57.
                    searchEngineIndex=engineIndexFor(Home.this, 12);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon13.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 13 maps to index 13, 28, 43 or 58.
                    searchEngineIndex=engineIndexFor(Home.this, 13);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon14.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 14 maps to index 14, 29, 44 or 59.
                    searchEngineIndex=engineIndexFor(Home.this, 14);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            engineIcon15.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Position 15 maps to index 15, 30, 45 or 60, the last index with an address.
                    searchEngineIndex=engineIndexFor(Home.this, 15);
                    if(!showRewardDialogIfNeeded(Home.this)) {
                        hideKeyboard(Home.this);
                        openInExternalBrowser();
                    }
                    return true;
                }
            });

            shareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    // Sharing the app is not coin-gated; it sends plain text with a subject and a
                    // store link through a system chooser, so the user picks the target app.
                    Intent shareAppIntent = new Intent(Intent.ACTION_SEND);
                    shareAppIntent.setType("text/plain");
                    shareAppIntent.putExtra(Intent.EXTRA_SUBJECT, "Search It");
                    String shareText = "Do you know you can use multiple search engines at one place ?"
                            +"\n\n"
                            +"Use 50 search engines at one place."
                            +"\n\n"
                            +"Get Search It today from Google Play Store: "
                            +"\n\n"
                            +" https://play.google.com/store/apps/details?id=sdm.apps.searchit";
                    shareAppIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // setFlags replaces any flags the intent had with only
                    // FLAG_ACTIVITY_NO_ANIMATION, which suppresses the transition animation.
                    shareAppIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(Intent.createChooser(shareAppIntent, "Share Via"));

                }
            });

        // Moves both cursors to the end of any text set above, such as the start address in
        // Edit_Url.
        Edit_Url.setSelection(Edit_Url.getText().length());
        Edit_Url_Home.setSelection(Edit_Url_Home.getText().length());
        // Go on the top-bar field searches its text with the current searchEngineIndex and no coin
        // gate, and stores the text as lastQuery so that quick buttons reuse it. Other editor
        // actions return false, so the EditText handles them itself.
        Edit_Url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_GO){
                    hideKeyboard(Home.this);
                    Search_Bar.setVisibility( View.GONE );
                    // create() must come before loadUrl, because the load targets the new webView
                    // it assigns.
                    create();
                    lastQuery = Edit_Url.getText().toString();
                    String searchUrl = buildSearchUrl(lastQuery);
                    webView.loadUrl(searchUrl);
                    return true;
                }
                return false;
            }
        });

        // Keeps Home_icon's image and isUrlEmpty in step with the field: any text shows the clear
        // image, and an empty field shows the menu image.
        Edit_Url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!Edit_Url.getText().toString().equals("")){
                    Home_icon.setImageResource(R.drawable.ic_clear_black_48dp);
                    isUrlEmpty = false;
                }
                else{
                    Home_icon.setImageResource(R.drawable.ic_more_vert_black_48dp);
                    isUrlEmpty = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Touching the field turns its text black and, when it currently shows exactly the page
        // title, replaces that with the page URL for editing. Returning false lets the touch still
        // reach the EditText for focus and cursor placement.
        Edit_Url.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Edit_Url.setTextColor(Color.rgb(0, 0, 0));
                if(webView.getTitle().equals(Edit_Url.getText().toString())){
                    Edit_Url.setText(webView.getUrl());
                }
                return false;
            }
        });

        // SEARCH ICON

        Search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){

                // Only shows the quick engine bar; the search helpers and the Go action hide it
                // again.
                Search_Bar.setVisibility( View.VISIBLE );

            }

        });

        // Acts only while the top bar is visible, meaning a page is showing. With text in the
        // field it stops loading and clears the text; with an empty field it opens the page menu.
        Home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){

                if (Top_bar.getVisibility() == View.VISIBLE) {
                    if (!isUrlEmpty) {
                        // Stopping the load here also keeps a finishing page from reaching
                        // onProgressChanged's 100 percent step after the field was cleared.
                        webView.stopLoading();
                        Edit_Url.setText("");
                        Home_icon.setImageResource(R.drawable.ic_more_vert_black_48dp);
                        isUrlEmpty = true;
                        Edit_Url.setTextColor(Color.rgb(0, 0, 0));
                    } else {
                        PopupMenu menu = new PopupMenu(Home.this, v);
                        // Look up the popup helper field of the menu and make it accessible
                        try {
                            for (Field field : menu.getClass().getDeclaredFields()) {
                                if ("mPopup".equals(field.getName())) {
                                    field.setAccessible(true);
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The menu resource is inflated after the field lookup, so the lookup runs
                        // on a PopupMenu with no items yet.
                        menu.getMenuInflater().inflate(R.menu.menu_main, menu.getMenu());
                        // On pages whose URL starts with the R.string.with_file resource, items at
                        // positions 1 to 7 are hidden, leaving position 0 and any item after 7.
                        if (webView.getUrl().startsWith(getString(R.string.with_file))) {
                            menu.getMenu().getItem(1).setVisible(false);
                            menu.getMenu().getItem(2).setVisible(false);
                            menu.getMenu().getItem(3).setVisible(false);
                            menu.getMenu().getItem(4).setVisible(false);
                            menu.getMenu().getItem(5).setVisible(false);
                            menu.getMenu().getItem(6).setVisible(false);
                            menu.getMenu().getItem(7).setVisible(false);
                        }
                        // Items are matched by comparing their text with string resources, so a
                        // menu title must use the same resource as its check here or the click
                        // falls through to the final return.
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (item.toString().equals(getString(R.string.home_menu))) {
                                    // Returns to the home screen while keeping the WebView and its
                                    // page, so a later Back or search starts from the home state.
                                    Top_bar.setVisibility(View.GONE);
                                    progressbar.setVisibility(View.GONE);
                                    dimOverlay.setVisibility(View.VISIBLE);
                                    return true;
                                }
                                if (item.toString().equals(getString(R.string.forward))) {
                                    // Forward moves only when there is history ahead; either way
                                    // true is returned. Only an exception from the WebView falls
                                    // through to the exit dialog.
                                    try {
                                        if (webView.canGoForward()) {
                                            webView.goForward();
                                        }
                                        return true;
                                    } catch (Exception ignore) {
                                    }
                                    confirmExit(Home.this);
                                    return true;
                                }
                                if (item.toString().equals(getString(R.string.switch_view))) {
                                    // The coin gate runs before the toggle, so a shown dialog
                                    // leaves the mode unchanged.
                                    if (showRewardDialogIfNeeded(Home.this)) {
                                        return true;
                                    }
                                    // Each toggle changes the current WebView's user agent and
                                    // reloads; Mode is flipped too, so the next create() applies
                                    // the same choice.
                                    if (Mode) {
                                        webView.getSettings().setUserAgentString("Chrome");
                                        webView.reload();
                                        Mode = false;
                                        Snackbar.make(mainLayout, R.string.desktop_view_enable, Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        webView.getSettings().setUserAgentString("");
                                        webView.reload();
                                        Mode = true;
                                        Snackbar.make(mainLayout, R.string.desktop_view_disable, Snackbar.LENGTH_SHORT).show();
                                    }
                                    return true;
                                }
                                if (item.toString().equals(getString(R.string.full_screen))) {
                                    // Hides the top bar for full screen; a long press on the page,
                                    // set up in create(), shows it again.
                                    Top_bar.setVisibility(View.GONE);
                                    Snackbar.make(mainLayout, R.string.long_press_fullscreen, Snackbar.LENGTH_SHORT).show();
                                    return true;
                                }
                                if (item.toString().equals(getString(R.string.share_url))) {
                                    // Shares the current page address with a fixed lead-in through
                                    // a system chooser; this item is not coin-gated.
                                    Intent shareUrlIntent = new Intent(Intent.ACTION_SEND);
                                    shareUrlIntent.setType("text/plain");
                                    String shareText = "Shared with Search It : 50 search engines at one place.\n\n\n"
                                            + webView.getUrl();
                                    shareUrlIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                                    shareUrlIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                    startActivity(Intent.createChooser(shareUrlIntent, getString(R.string.share_url)));
                                    return true;
                                }
                                if (item.toString().equals(getString(R.string.show_images))) {
                                    if (showRewardDialogIfNeeded(Home.this)) {
                                        return true;
                                    }
                                    // Images are turned off or on for the current WebView and the
                                    // page reloads; imageflag carries the choice into later
                                    // WebViews built by create().
                                    if (imageflag) {
                                        webView.getSettings().setLoadsImagesAutomatically(false);
                                        webView.reload();
                                        imageflag = false;
                                        Snackbar.make(mainLayout, R.string.showing_image_disable, Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        webView.getSettings().setLoadsImagesAutomatically(true);
                                        webView.reload();
                                        imageflag = true;
                                        Snackbar.make(mainLayout, R.string.showing_image_enable, Snackbar.LENGTH_SHORT).show();
                                    }
                                    return true;
                                }
                                if (item.toString().equals(getString(R.string.popup))) {
                                    if (showRewardDialogIfNeeded(Home.this)) {
                                        return true;
                                    }
                                    // Popup support is switched as a pair and the page reloads;
                                    // popflag carries the choice into create().
                                    if (popflag) {
                                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                                        webView.getSettings().setSupportMultipleWindows(false);
                                        webView.reload();
                                        popflag = false;
                                        Snackbar.make(mainLayout, R.string.popup_disable, Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                                        webView.getSettings().setSupportMultipleWindows(true);
                                        webView.reload();
                                        popflag = true;
                                        Snackbar.make(mainLayout, R.string.popup_enable, Snackbar.LENGTH_SHORT).show();
                                    }
                                    return true;
                                }
                                if (item.toString().equals(getString(R.string.about))) {
                                    // The about page is always loaded with images
                                    imageflagBackup = imageflag;
                                    imageflag = true;
                                    create();
                                    webView.loadUrl(getString(R.string.about_uri));
                                    // Restoring right after create() is enough, because imageflag
                                    // is read only while the WebView is being built; the about
                                    // page keeps loading images.
                                    imageflag = imageflagBackup;
                                    return true;
                                }
                                // Exit also shows the interstitial, if one is ready, before the
                                // confirmation dialog.
                                if (item.toString().equals(getString(R.string.exit))) {
                                    confirmExit(Home.this);
                                }
                                // Unmatched titles are also reported as handled, which closes the
                                // menu.
                                return true;
                            }
                        });
                        menu.show();
                    }
                }
            }

        });

    }

    /**
     * Replaces the page view: the old WebView is removed from Bottom_Web and destroyed, and a new
     * one receives settings from Mode, popflag and imageflag plus fixed ones, then its clients,
     * and is added at full size. Each call starts with empty navigation history, so Back right
     * after a new search returns to the home screen.
     */
    public final void create() {

        // Removing first means that, after addView below, Bottom_Web holds exactly one WebView.
        Bottom_Web.removeAllViews();
        // The WebView being replaced is destroyed, so its page and memory are released.
        if (webView != null) {
            webView.destroy();
        }

        WebView newWebView = new WebView( this );
        webView = newWebView;

        // Re-enabled on every rebuild, so the top-bar field stays editable whichever path called
        // create().
        Edit_Url.setEnabled(true);

        TextView label = new TextView( this );

        // A long press anywhere on the page brings back the top bar hidden by the full-screen
        // item. Returning false lets the WebView's own long-press handling run as well.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Top_bar.setVisibility(View.VISIBLE);

                return false;
            }
        });

        // The label gets the new-tab text but is not added to any layout here.
        this.newTabLabel = label;
        newTabLabel.setText( R.string.new_web_window_tab );

        webView.getSettings().setJavaScriptEnabled(true);

        // The three switches are applied here, so choices made from the menu survive each rebuild.
        if (Mode) {
            webView.getSettings().setUserAgentString( "" );
        }   else {
            webView.getSettings().setUserAgentString( "Chrome" );
        }

        if (popflag==true){
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
        }
        else {
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setSupportMultipleWindows(false);
        }

        if (imageflag==true){
            webView.getSettings().setLoadsImagesAutomatically(true);

        }
        else {
            webView.getSettings().setLoadsImagesAutomatically(false);

        }

        // Fixed settings: JavaScript, DOM storage and database storage on; content and file access
        // allowed; pinch zoom without on-screen controls; and no scrollbars shown.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        // Wide viewport with overview mode, together with an initial scale of 1 percent set below,
        // starts pages zoomed out to fit the screen width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setVerticalScrollBarEnabled(false);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.OFF);
        webView.setScrollbarFadingEnabled(false);

        // LOAD_NO_CACHE fetches every resource from the network instead of using cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setInitialScale(1);

        webView.setWebChromeClient(new ExtendedChromeClient());
        // The download listener and the view client are constructed with this activity.
        webView.setDownloadListener(new DownloadStartListener(Home.this));
        webView.setWebViewClient(new HomeWebViewClient(this));
        webView.setWebChromeClient(new HomeChromeClient(this));

        // The same layout params object is used for every WebView; this is possible because
        // removeAllViews leaves only one attached at a time.
        newWebView.setLayoutParams( fullSizeParams);

        Bottom_Web.addView( newWebView );

    }

    /**
     * Shows the interstitial when one is loaded, otherwise requests one for a later exit, and then
     * asks for confirmation with a dialog.
     */
    public final void showExitDialog() {

        // Runs before the dialog appears. interstitialAd.isLoaded() decides between calling
        // show() and requesting a new load.
        if (interstitialAd.isLoaded())
        {interstitialAd.show();}
        else loadInterstitialAd();

        // The dialog is built after the interstitial call, so both may appear together.
        AlertDialog.Builder builder=new AlertDialog.Builder(Home.this);
        builder.setTitle(R.string.do_exit);
        builder.setMessage(R.string.want_exit);
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes clears the current WebView's cache including disk files, its form data,
                // history and SSL choices before finish() closes the activity.
                if(webView!=null) {

                    webView.clearCache(true);
                    webView.clearFormData();
                    webView.clearHistory();
                    webView.clearSslPreferences();

                }

                finish();
            }
        });

        // Button colours are set after show(), since getButton returns null before that.
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.rgb(192,3,50));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(192,3,50));

    }

    // Download file on request
    public final void downloadFile() {

        // Check dir Exists
        File searchItDir = new File( Environment.getExternalStorageDirectory() +File.separator+ "SearchIt"  );

        // Download File on SearchIt folder
        if ((!searchItDir.exists() ? searchItDir.mkdirs() : true) && !downloadUrl.equals("")) {
            // Reached only when the SearchIt folder on external storage exists or mkdirs creates
            // it and downloadUrl is not empty; a failed mkdirs ends the call without a message.
            // The fields are copied to locals for this call.
            String url = downloadUrl;
            String disposition = contentDisposition;
            String type = mimetype;
            String directory = Environment.getExternalStorageDirectory() + File.separator + "SearchIt";
            if (!url.equals("")) {
                try {
                    // guessFileName derives a name from the URL, Content-Disposition and MIME
                    // type, then the checks below remove the listed substrings anywhere in it. For
                    // example "audio%20clip.mp3" loses "audio" to give "%20clip.mp3", and "%20"
                    // then becomes "_" to give "_clip.mp3".
                    String fileName = URLUtil.guessFileName(url, disposition, type);
                    if (fileName.contains("?attachment")) {
                        fileName = fileName.replace("?attachment", "");
                    }
                    if (fileName.contains("null")) {
                        fileName = fileName.replace("null", "");
                    }
                    if (fileName.contains("audio")) {
                        fileName = fileName.replace("audio", "");
                    }
                    if (fileName.contains("video")) {
                        fileName = fileName.replace("video", "");
                    }
                    // replaceAll treats "%20" as a regex, which matches only that literal text, so
                    // every occurrence becomes an underscore.
                    if (fileName.contains("%20")) {
                        fileName = fileName.replaceAll("%20", "_");
                    }
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDescription(fileName);
                    request.setTitle(fileName);
                    request.setMimeType(type);
                    downloadFileUri = "file://" + directory + "/" + fileName;
                    request.setDestinationUri(Uri.parse(downloadFileUri));
                    downloadManager.enqueue(request);
                    // The toast only appears after enqueue returns; a failure to build or queue the
                    // request is toasted instead.
                    Toast.makeText(this, "Downloading started ..", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Any exception while guessing the name, building the request or enqueuing it
                    // is reported with this toast and nothing is queued.
                    Toast.makeText(this, "Download failed ..", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Requests a fresh interstitial; onCreate calls it at start and showExitDialog calls it again
     * whenever no ad was ready to show.
     */
    public final void loadInterstitialAd(){

        AdRequest adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The rewarded unit id is passed with each load; onCreate and the coin gate call this, the
     * gate only when nothing is loaded.
     */
    public final void loadRewardedAd(){
        String unitId = getString(R.string.unit_id_video);
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.loadAd(unitId, adRequest);
    }

    /**
     * The window token of any view in the activity identifies the same window, so this hides the
     * keyboard whether Edit_Url or Edit_Url_Home opened it.
     */
    public static void hideKeyboard(Home home){
        InputMethodManager imm=(InputMethodManager) home.getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService can return null, so the call is skipped rather than throwing.
        if(imm!=null)
            imm.hideSoftInputFromWindow(home.Edit_Url.getWindowToken(),0);
    }

    // Spends coins for a premium action; shows the reward dialog when there are not enough
    public static boolean showRewardDialogIfNeeded(Home home){
        // Returns true only when the reward dialog opened, and callers then skip their action.
        // Otherwise the action proceeds, either free because webveryInstalled is true or after 5
        // coins are deducted and saved.
        boolean rewardDialogShown=false;
        if(!home.webveryInstalled) {
            // Exactly 5 coins still passes and leaves 0. For example, 7 becomes 2, and the next
            // gated action then opens the dialog without deducting anything.
            if (home.coins>=5){
                home.coins = home.coins - 5;
                home.preferences.setCoins(home.coins);
            }
            else{
                // When home.rewardedAd.isLoaded() is false, a new load is requested before the
                // dialog opens, so onRewardedVideoAdLoaded() can enable the button later.
                if(!home.rewardedAd.isLoaded()){
                    home.loadRewardedAd();
                }
                // The two dialog buttons lead to RateAppListener and AdToggleListener, each given
                // this activity.
                AlertDialog.Builder builder=new AlertDialog.Builder(home);
                builder.setIcon(R.drawable.score);
                builder.setTitle("Get Coins !");
                builder.setMessage("\nWatch rewarded video ad to receive 100 coins.\n\nOR Install Webvery App to Stop Interrupting Ads.\n");
                builder.setNegativeButton("INSTALL", new RateAppListener(home));
                builder.setPositiveButton("LOADING REWARD VIDEO AD", new AdToggleListener(home));

                AlertDialog dialog = builder.create();

                // Shown before the buttons are read, because getButton returns null until show().
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.rgb(192,3,50));

                // Kept in a field so that onRewardedVideoAdLoaded() can reach this button while the
                // dialog is still open.
                home.rewardButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // The positive button starts grey and disabled unless rewardedAd.isLoaded() is
                // already true. In that case it gets the same colour and label that
                // onRewardedVideoAdLoaded() would set.
                if(!home.rewardedAd.isLoaded()){
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.rgb(195, 195, 195));
                    home.rewardButton.setEnabled(false);
                }
                else {
                    home.rewardButton.setEnabled(true);
                    home.rewardButton.setTextColor(Color.rgb(192,3,50));
                    home.rewardButton.setText("Watch Reward Video Ad");
                }
                // Set only on this branch; every other path returns false so the caller continues.
                rewardDialogShown=true;
            }
        }
        return rewardDialogShown;
    }

    /**
     * Only swaps images; the engine addresses come from engineIndexFor and buildSearchUrl, so icon
     * N of category C must show the engine at index (C-1)*15+N there. For example, category 3 icon
     * 8 is index 38. A category outside 1 to 4 changes no image.
     */
    public static void updateCategoryIcons(Home home) {
        if (home.searchCategory==1){
            home.engineIcon1.setImageResource(R.drawable.google);
            home.engineIcon2.setImageResource(R.drawable.bing);
            home.engineIcon3.setImageResource(R.drawable.yahoo);
            home.engineIcon4.setImageResource(R.drawable.aol);
            home.engineIcon5.setImageResource(R.drawable.wikipedia);
            home.engineIcon6.setImageResource(R.drawable.duckduckgo);
            home.engineIcon7.setImageResource(R.drawable.github);
            home.engineIcon8.setImageResource(R.drawable.facebook);
            home.engineIcon9.setImageResource(R.drawable.twitter);
            home.engineIcon10.setImageResource(R.drawable.ask);
            home.engineIcon11.setImageResource(R.drawable.tumblr);
            home.engineIcon12.setImageResource(R.drawable.reddit);
            home.engineIcon13.setImageResource(R.drawable.gramfind);
            home.engineIcon14.setImageResource(R.drawable.youtube);
            home.engineIcon15.setImageResource(R.drawable.vimeo);
        }
        else if (home.searchCategory==2){
            // Category 2 covers indices 16 to 30.
            home.engineIcon1.setImageResource(R.drawable.amazon);
            home.engineIcon2.setImageResource(R.drawable.qwant);
            home.engineIcon3.setImageResource(R.drawable.startpage);
            home.engineIcon4.setImageResource(R.drawable.yippy);
            home.engineIcon5.setImageResource(R.drawable.onesearch);
            home.engineIcon6.setImageResource(R.drawable.dictionary);
            home.engineIcon7.setImageResource(R.drawable.ecosia);
            home.engineIcon8.setImageResource(R.drawable.englishsogou);
            home.engineIcon9.setImageResource(R.drawable.peekier);
            home.engineIcon10.setImageResource(R.drawable.ebay);
            home.engineIcon11.setImageResource(R.drawable.walmart);
            home.engineIcon12.setImageResource(R.drawable.pricesearcher);
            home.engineIcon13.setImageResource(R.drawable.snapdeal);
            home.engineIcon14.setImageResource(R.drawable.target);
            home.engineIcon15.setImageResource(R.drawable.flipkart);
        }
        else if (home.searchCategory==3){
            // Category 3 covers indices 31 to 45.
            home.engineIcon1.setImageResource(R.drawable.alibaba);
            home.engineIcon2.setImageResource(R.drawable.picsearch);
            home.engineIcon3.setImageResource(R.drawable.imgur);
            home.engineIcon4.setImageResource(R.drawable.photobucket);
            home.engineIcon5.setImageResource(R.drawable.metager);
            home.engineIcon6.setImageResource(R.drawable.dailymotion);
            home.engineIcon7.setImageResource(R.drawable.videogram);
            home.engineIcon8.setImageResource(R.drawable.pinterest);
            home.engineIcon9.setImageResource(R.drawable.fivehundredpx);
            home.engineIcon10.setImageResource(R.drawable.weheartit);
            home.engineIcon11.setImageResource(R.drawable.eyeem);
            home.engineIcon12.setImageResource(R.drawable.deviantart);
            home.engineIcon13.setImageResource(R.drawable.istockphoto);
            home.engineIcon14.setImageResource(R.drawable.quora);
            home.engineIcon15.setImageResource(R.drawable.answers);
        }
        else if (home.searchCategory==4){
            // Category 4 covers indices 46 to 60.
            home.engineIcon1.setImageResource(R.drawable.wikihow);
            home.engineIcon2.setImageResource(R.drawable.wikibooks);
            home.engineIcon3.setImageResource(R.drawable.ebooks);
            home.engineIcon4.setImageResource(R.drawable.feedbooks);
            home.engineIcon5.setImageResource(R.drawable.justfreebooks);
            // Positions 6 to 15 of category 4 reuse the category 1 images, matching indices 51 to
            // 60, which reuse the addresses of indices 6 to 15.
            home.engineIcon6.setImageResource(R.drawable.duckduckgo);
            home.engineIcon7.setImageResource(R.drawable.github);
            home.engineIcon8.setImageResource(R.drawable.facebook);
            home.engineIcon9.setImageResource(R.drawable.twitter);
            home.engineIcon10.setImageResource(R.drawable.ask);
            home.engineIcon11.setImageResource(R.drawable.tumblr);
            home.engineIcon12.setImageResource(R.drawable.reddit);
            home.engineIcon13.setImageResource(R.drawable.gramfind);
            home.engineIcon14.setImageResource(R.drawable.youtube);
            home.engineIcon15.setImageResource(R.drawable.vimeo);
        }
    }

    // Maps a button position to an engine index, offset by 15 per category page
    public static int engineIndexFor(Home home, int position) {
        // Category 1 returns the position unchanged; categories 2, 3 and 4 add 15, 30 and 45, so
        // category 3 with position 4 gives 34. Any other category returns 1 whatever the position.
        int category = home.searchCategory;
        if (category != 1) {
            if (category == 2) {
                position += 15;
            } else if (category == 3) {
                position += 30;
            } else if (category == 4) {
                position += 45;
            } else {
                position = 1;
            }
        }
        return position;
    }

    /**
     * Opens the page view and searches lastQuery again with the index the button just set. When
     * lastQuery is "", it does not match as an address and encodes to "", so the engine's bare
     * address prefix is loaded.
     */
    public static void searchFromQuickButton(Home home){

        home.Edit_Url.setText("");
        home.Top_bar.setVisibility(View.VISIBLE);
        home.progressbar.setVisibility(View.VISIBLE);
        home.dimOverlay.setVisibility(View.GONE);
        home.Search_Bar.setVisibility(View.GONE);

        home.Edit_Url.setText("");

        // create() comes before loadUrl, so the load goes into the new WebView.
        home.create();
        home.webView.loadUrl(home.buildSearchUrl(home.lastQuery));
    }

    /**
     * Returns a loadable address. Address-like text that fails isHttpUrl is returned as is when
     * its first eight characters equal the R.string.https resource, and otherwise gets the
     * R.string.http prefix. Other text is encoded and appended to the prefix for
     * searchEngineIndex; an index outside 1 to 60 returns the encoded text alone.
     */
    public final String buildSearchUrl(String query){
        // Patterns.WEB_URL matches domain-like text such as "example.com" even without a scheme,
        // while plain words such as "cats" do not match.
        boolean isAddress=Patterns.WEB_URL.matcher(query).matches();
        if(!isAddress){
            // Search text is encoded, so characters such as &, # and + stay part of the query.
            query=Uri.encode(query);
        }
        if(isAddress){
            if(URLUtil.isHttpUrl(query)){
                return query;
            }
            else if(query.length()>8 && query.substring(0,8).equals(getString(R.string.https))){
                // The length > 8 test guards the substring call, so a short address such as
                // "ab.com" skips the comparison and gets the http prefix.
                return query;
            }
            else{
                // For example "example.com" fails both checks above, unless its first eight
                // characters match the https resource, and becomes the R.string.http text followed
                // by "example.com".
                query=getString(R.string.http)+query;
            }
        }
        else if(searchEngineIndex==1){
            // For example "cats & dogs" is encoded to "cats%20%26%20dogs" and appended to this
            // prefix, so "&" does not start a new parameter.
            query="https://www.google.com/search?q="+query;
        }
        else if(searchEngineIndex==2){
            query="https://www.bing.com/search?q="+query;
        }
        else if(searchEngineIndex==3){
            query="https://search.yahoo.com/search?q="+query;
        }
        else if(searchEngineIndex==4){
            query="http://search.aol.com/aol/search?q="+query;
        }
        else if(searchEngineIndex==5){
            query="http://en.wikipedia.org/wiki/?search="+query;
        }
        else if(searchEngineIndex==6){
            query="https://duckduckgo.com/?q="+query;
        }
        else if(searchEngineIndex==7){
            query="https://github.com/search?q="+query;
        }
        else if(searchEngineIndex==8){
            query="https://www.facebook.com/public?query="+query;
        }
        else if(searchEngineIndex==9){
            query="https://twitter.com/search?q="+query;
        }
        else if(searchEngineIndex==10){
            query="https://www.ask.com/web?q="+query;
        }
        else if(searchEngineIndex==11){
            // This prefix takes the query as a path segment; Uri.encode also encodes "/", so a
            // slash in the query cannot split the path. The same holds for indices 13, 21, 34, 43,
            // 56 and 58.
            query="https://www.tumblr.com/search/"+query;
        }
        else if(searchEngineIndex==12){
            query="https://www.reddit.com/search?q="+query;
        }
        else if(searchEngineIndex==13){
            query="http://gramfind.com/s/"+query;
        }
        else if(searchEngineIndex==14){
            query="https://www.youtube.com/results?search_query="+query;

        }
        else if(searchEngineIndex==15){
            query="https://vimeo.com/search?q="+query;
        }
        else if(searchEngineIndex==16){
            query="https://www.amazon.com/s?k="+query;
        }
        else if(searchEngineIndex==17){
            query="https://www.qwant.com/?q="+query;
        }
        else if(searchEngineIndex==18){
            query="https://www.startpage.com/do/metasearch.pl?q="+query;
        }
        else if(searchEngineIndex==19){
            query="https://yippy.com/search?query="+query;
        }
        else if(searchEngineIndex==20){
            query="https://www.onesearch.com/yhs/search;?p="+query;
        }
        else if(searchEngineIndex==21){
            query="https://www.dictionary.com/browse/"+query;
        }
        else if(searchEngineIndex==22){
            query="https://www.ecosia.org/search?q="+query;
        }
        else if(searchEngineIndex==23){
            query="https://english.sogou.com/english?query="+query;
        }

        else if(searchEngineIndex==24){
            // The query goes after "#!", in the fragment of the address.
            query="https://peekier.com/#!"+query;
        }
        else if(searchEngineIndex==25){
            query="https://www.ebay.com/sch/i.html?_nkw="+query;

        }
        else if(searchEngineIndex==26){
            query="https://walmart.com/search/search-ng.do?search_query="+query;

        }else if(searchEngineIndex==27){
            // This prefix already carries a first parameter, so the query follows as the second.
            query="https://www.pricesearcher.com/gb/search/?p=1&q="+query;

        }
        else if(searchEngineIndex==28){
            query="https://www.snapdeal.com/search?keyword="+query;

        }

        else if(searchEngineIndex==29){
            query="https://www.target.com/s?searchTerm="+query;

        }
        else if(searchEngineIndex==30){
            query="https://flipkart.com/search?q="+query;

        }
        else if(searchEngineIndex==31){
            query="https://www.alibaba.com/trade/search?SearchText="+query;

        }
        else if(searchEngineIndex==32){
            query="https://www.picsearch.com/index.cgi?q="+query;

        }
        else if(searchEngineIndex==33){
            query="https://imgur.com/search?q="+query;
        }
        else if(searchEngineIndex==34){
            query="https://photobucket.com/images/"+query;

        }
        else if(searchEngineIndex==35){
            query="https://metager.org/meta/meta.ger3?eingabe="+query;

        }
        else if(searchEngineIndex==36){
            query="https://www.dailymotion.com/?search="+query;

        }
        else if(searchEngineIndex==37){
            query="https://www.videogram.com/search/?s="+query;

        }
        else if(searchEngineIndex==38){
            query="https://pinterest.com/search/pins/?q="+query;

        }
        else if(searchEngineIndex==39){
            query="https://500px.com/search?q="+query;

        }
        else if(searchEngineIndex==40){
            query="https://weheartit.com/search/entries?query="+query;

        }
        else if(searchEngineIndex==41){
            query="https://www.eyeem.com/search/pictures/iphone?q="+query;

        }
        else if(searchEngineIndex==42){
            query="https://www.deviantart.com/search?q="+query;

        }
        else if(searchEngineIndex==43){
            query="https://www.istockphoto.com/in/photos/"+query;

        }
        else if(searchEngineIndex==44){
            query="https://www.quora.com/search?q="+query;

        }
        else if(searchEngineIndex==45){
            query="https://www.answers.com/search?q="+query;

        }
        else if(searchEngineIndex==46){
            query="https://www.wikihow.com/wikiHowTo?search="+query;

        }

        else if(searchEngineIndex==47){
            query="https://en.wikibooks.org/w/index.php?search="+query;

        }
        else if(searchEngineIndex==48){
            query="https://www.ebooks.com/en-in/searchapp/searchresults.net?term="+query;

        }
        else if(searchEngineIndex==49){
            query="https://feedbooks.com/search?query="+query;
        }
        else if(searchEngineIndex==50){
            query="https://www.justfreebooks.info/results.php?q="+query;

        }

        else if(searchEngineIndex==51){
            // Indices 51 to 60 are reached from category 4 positions 6 to 15 and repeat the
            // addresses of indices 6 to 15.
            query="https://duckduckgo.com/?q="+query;

        }
        else if(searchEngineIndex==52){
            query="https://github.com/search?q="+query;

        }
        else if(searchEngineIndex==53){
            query="https://www.facebook.com/public?query="+query;

        }
        else if(searchEngineIndex==54){
            query="https://twitter.com/search?q="+query;

        }
        else if(searchEngineIndex==55){
            query="https://www.ask.com/web?q="+query;

        }
        else if(searchEngineIndex==56){
            query="https://www.tumblr.com/search/"+query;

        }
        else if(searchEngineIndex==57){
            query="https://www.reddit.com/search?q="+query;

        }
        else if(searchEngineIndex==58){
            query="http://gramfind.com/s/"+query;

        }
        else if(searchEngineIndex==59){
            query="https://www.youtube.com/results?search_query="+query;

        }
        else if(searchEngineIndex==60){
            query="https://vimeo.com/search?q="+query;

        }

        // For address-like text this is the text with at most a scheme prefixed; for search text
        // it is the encoded query with the engine prefix.
        return query;
    }

    /**
     * Opens the page view and searches the home field's text with the current searchEngineIndex,
     * saving that text as lastQuery for the quick buttons. For example, category 2 icon 3 with
     * "shoes" gives index 18 and loads index 18's prefix followed by "shoes".
     */
    public static void searchFromHome(Home home){

        home.Edit_Url.setText("");
        home.Top_bar.setVisibility(View.VISIBLE);
        home.progressbar.setVisibility(View.VISIBLE);
        home.dimOverlay.setVisibility(View.GONE);
        home.Search_Bar.setVisibility(View.GONE);

        home.create();

        // lastQuery is read from Edit_Url_Home, not from Edit_Url, which was just cleared above.
        home.lastQuery=home.Edit_Url_Home.getText().toString();

        home.webView.loadUrl(home.buildSearchUrl(home.lastQuery));
    }

    /**
     * Same as create(), reachable from code that holds the activity only as an argument.
     */
    public static void resetWebView(Home home) {
        home.create();
    }

    // URLs handed over by other apps are not opened when they point to local files, content or scripts
    private static boolean opensLocalContent(String url) {
        // A null address counts as not local, so onCreate does not skip it here.
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("file")
                || scheme.equalsIgnoreCase("javascript")
                || scheme.equalsIgnoreCase("content"));
    }

    /**
     * Static entry to showExitDialog for callers that hold the activity as an argument, including
     * the menu's forward and exit items.
     */
    public static void confirmExit(Home home) {
        home.showExitDialog();
    }

    /**
     * Builds the address from Edit_Url_Home's text and the current searchEngineIndex and hands it
     * to another app through ACTION_VIEW; lastQuery is not updated.
     */
    public final void openInExternalBrowser(){

        Intent openUrlIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(buildSearchUrl(String.valueOf(Edit_Url_Home.getText()))));
        startActivity(openUrlIntent);
    }

    public final File createImageFile() throws IOException{
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name starts with "img_", then a yyyyMMdd_HHmmss timestamp, then an underscore.
        String imageFileName = "img_"+timeStamp+"_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts random digits between the prefix and ".jpg" and creates the empty
        // file, so two calls in the same second still get different files. It throws IOException
        // when the Pictures directory cannot be written.
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    /**
     * On the home screen Back shows the exit dialog, and the history step below still runs. On a
     * page it goes back in history, and at the start of history it returns to the home screen, so
     * a second Back offers exit.
     */
    @Override
    public void onBackPressed() {
        try {
            if (dimOverlay.getVisibility() == View.VISIBLE) {
                showExitDialog();
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                Top_bar.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                dimOverlay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If the WebView calls throw, the same rule is applied without history: on the home
            // screen offer exit, otherwise return to the home screen.
            if (dimOverlay.getVisibility() == View.VISIBLE) {
                showExitDialog();
            } else {
                Top_bar.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                dimOverlay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chrome client that shows full-screen custom views over the activity's window, offers a
     * camera-or-gallery image chooser for page uploads, drives the progress bar and redirects
     * pop-up windows into a new Home activity.
     */
    public class ExtendedChromeClient extends WebChromeClient {

        /**
         * customView is non-null exactly while a custom view is attached; the saved orientation
         * and UI flags are restored when it is hidden.
         */
        public View customView;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public int originalOrientation;
        public int originalSystemUiVisibility;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view is already shown, hide it and ignore the new one
            if (customView != null) {
                onHideCustomView();
                return;
            }

            customView = view;
            // Saved before the window is changed, so onHideCustomView can restore the exact
            // previous state.
            originalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            originalOrientation = getRequestedOrientation();

            customViewCallback = callback;

            ((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars in immersive mode, and the LAYOUT flags lay the
            // content out as if the bars were absent, so the view does not jump when they show or
            // hide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        }

        /**
         * Order: detach the view, restore UI flags and orientation, then notify the WebView
         * through the callback and drop it.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(customView);
            customView = null;

            getWindow().getDecorView().setSystemUiVisibility(originalSystemUiVisibility);
            setRequestedOrientation(originalOrientation);

            customViewCallback.onCustomViewHidden();
            customViewCallback = null;

        }

        /**
         * Returns the R.drawable.giphy bitmap only while a custom view is shown, and null
         * otherwise, in which case WebView draws its default poster. The bitmap is decoded again
         * on every call.
         */
        @Override
        public Bitmap getDefaultVideoPoster()
        {
            if (customView == null) {
                return null;
            }

            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.giphy );

        }

        /**
         * Returning true tells the WebView that the callback will be answered, which
         * onActivityResult does with the picked or captured image, or with null on cancel.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if(mUploadMessage != null){
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = filePathCallback;
            // The camera is offered only when an app can handle the capture intent and the
            // temporary photo file could be created; otherwise only the gallery picker appears.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                File photoFile = null;
                try{
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", ImagePath);
                }catch(IOException ex){
                    // Error occurred while creating the File
                }
                if(photoFile != null){
                    // ImagePath is updated only after the file exists, and MediaStore.EXTRA_OUTPUT
                    // tells the camera app where to write the full-size photo.
                    ImagePath = "file:"+photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                else{
                    // Dropping the intent when the file could not be made keeps a camera option
                    // without an output file out of the chooser.
                    takePictureIntent = null;
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");
            Intent[] intentArray;
            if(takePictureIntent != null){
                intentArray = new Intent[]{takePictureIntent };
            }
            else{
                intentArray = new Intent[0];
            }
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Pages whose URL starts with the R.string.with_file resource leave the bar and icon
            // untouched.
            if(!webView.getUrl().startsWith(getString(R.string.with_file))){
                // At 100 percent the bar is reset to 0 and the icon switches back to the menu
                // image. Below that the bar shows newProgress + 20, so 30 shows as 50, and 80 to
                // 99 give 100 to 119, which ProgressBar clamps to its maximum.
                if(newProgress==100){
                    Home_icon.setImageResource(R.drawable.ic_more_vert_black_48dp);
                    isUrlEmpty = true;
                    progressbar.setProgress(0);
                }
                else{
                    progressbar.setProgress(newProgress+20);
                }
                loadProgress=newProgress;
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new window gets a throwaway WebView; its first navigation starts a new Home with
            // the address in "exurl", which onCreate's else branch loads. Returning true keeps the
            // throwaway view from loading it.
            WebView newWebView = new WebView(Home.this);
            newWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Intent intent=new Intent(Home.this, Home.class);
                    intent.putExtra("exurl", url);
                    startActivity(intent);

                    return true;
                }
            });
            // The opener's message carries the transport; setting the WebView and sending the
            // message completes the window request, which is why true is returned.
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            return true;
        }

    }

    /**
     * The grantResults array is empty when the request is cancelled, so the length check prevents
     * reading a missing element.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 112 is DownloadStartListener's storage request; the download it kept starts once granted.
        if (requestCode == 112 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page's file chooser waits on mUploadMessage: the picked item, else the camera's photo
        // at ImagePath, or null when cancelled.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Anything other than RESULT_OK answers null, as does RESULT_OK with no picked item
            // and no ImagePath.
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    results = new Uri[]{data.getData()};
                } else if (ImagePath != null) {
                    results = new Uri[]{Uri.parse(ImagePath)};
                }
            }
            // Clearing the field after answering means a later onShowFileChooser does not answer
            // this callback a second time.
            mUploadMessage.onReceiveValue(results);
            mUploadMessage = null;
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Adds rewardItem.getAmount() to the balance and commits it under the "COINS" key that
        // onCreate reads, so the reward survives a restart.
        coins=coins+rewardItem.getAmount();
        preferences.editor.putInt("COINS", coins);
        preferences.editor.commit();
        // For example a reward of 100 on a balance of 3 shows 100 received and a total of 103.
        Toast.makeText(this,"Congratulations you get "+rewardItem.getAmount()+" coins. Now you have total "+coins+" coins.", Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty, like the failed, closed, opened, started and completed calls. The interface
     * requires these methods, but this activity takes no action on them.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Pause, resume and destroy are passed to the rewarded ad instance along with the activity, as
     * the Mobile Ads rewarded video API expects; destroy runs before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        rewardedAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Pausing the ad before super lets it stop playback while the activity goes to the background.
     */
    @Override
    public void onPause() {
        rewardedAd.pause(this);
        super.onPause();
    }

    /**
     * The ad resumes with the activity, so a video paused by onPause can continue.
     */
    @Override
    public void onResume() {
        rewardedAd.resume(this);
        super.onResume();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

        // Enables the button stored by showRewardDialogIfNeeded, using the same colour and label
        // that method uses when rewardedAd.isLoaded() is already true. Before the first dialog
        // there is no button yet, and that method enables it itself.
        if (rewardButton != null) {
            rewardButton.setEnabled(true);
            rewardButton.setTextColor(Color.rgb(192,3,50));
            rewardButton.setText("Watch Reward Video Ad");
        }

    }
}
