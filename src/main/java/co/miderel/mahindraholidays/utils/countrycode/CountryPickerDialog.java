/*
 * Shows a full-screen dialog listing countries sorted by name with first-letter section headers, a
 * search box that filters by name prefix, and a header showing the selected country. The
 * constructor takes the shared list from CountryCodes, sorts it in place and opens the dialog at
 * once; the Context passed in must implement OnCountrySelectedListener. Tapping a row hands the
 * country and this picker's requestCode to that listener and dismisses the dialog. The adapter and
 * the section callback both read filteredCountries, which filterCountries rebuilds in place before
 * notifying the adapter.
 */
package co.miderel.mahindraholidays.utils.countrycode;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityUserProfile;
import co.miderel.mahindraholidays.models.CountryCode;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * This class is use to display Dialog screen with list of countries and search EditBox
 */
public class CountryPickerDialog {

    /**
     * Created in showDialog and set to null after a selection.
     */
    private Dialog dialog;
    private EditText searchInput;
    private RecyclerView countryList;
    private CountryAdapter adapter;
    /**
     * The same list object as CountryCodes.countries, so sorting it here reorders it for every
     * other reader too.
     */
    private List<CountryCode> allCountries;
    private Context context;
    /**
     * Handed to the adapter by reference, so it is only changed through clear and add, never
     * reassigned after setupRecycler.
     */
    private List<CountryCode> filteredCountries;
    private TextView noResultView;
    private ImageView clearButton;
    private final int requestCode;

    private boolean dialogShowing;

    /**
     * Country select call back listener instance
     */
    private OnCountrySelectedListener listener;


    public CountryPickerDialog(Context context, CountryCode selectedCountry, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
        // The cast throws ClassCastException when the context does not implement the listener.
        listener = (OnCountrySelectedListener) context;
        // getInstance runs first so the JSON is parsed before the static list is read.
        allCountries = CountryCodes.getInstance().countries;
        sortCountries(allCountries);
        if (!dialogShowing) {
            // This DialogInterface is used only as a callback; the dialog's cancel and dismiss
            // listeners in showDialog forward to it to reset dialogShowing.
            showDialog(this.context, selectedCountry, new DialogInterface() {
                @Override
                public void cancel() {
                    dialogShowing = false;
                }

                @Override
                public void dismiss() {
                    dialogShowing = false;
                }
            });
        }
        dialogShowing = true;

    }


    /**
     * this method showing the default select country
     *
     * @param view
     */
    private void bindHeader(View view, CountryCode selectedCountry) {
        TextView countryNameText = view.findViewById(R.id.text_search_cntry_name);
        TextView countryDailCodeText = view.findViewById(R.id.text_search_cntry_dial_code);
        ImageView flagImageView = view.findViewById(R.id.image_search_flag);

        if (selectedCountry != null) {


            // Names longer than 15 characters after trimming are cut to their first 14 plus "...",
            // e.g. a 20-letter name shows 14 letters and the dots.
            if (selectedCountry.getName().trim().length() > 15) {
                countryNameText.setText(selectedCountry.getName().trim().substring(0, 14).concat("..."));
            } else {
                countryNameText.setText(selectedCountry.getName());
            }

            countryDailCodeText.setText(selectedCountry.getDial_code());
            countryDailCodeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_samll_icon, 0);

            flagImageView.setImageResource(selectedCountry.loadFlagByCode(context));
        }

        // Only inside ActivityUserProfile do the heading and the collapsed title use the
        // select_country text; elsewhere the layout's own text stays.
        if (context instanceof ActivityUserProfile) {
            TextView tv = view.findViewById(R.id.text_heading);
            tv.setText(context.getString(R.string.select_country));
            TextView tvBtmSht = view.findViewById(R.id.textView_btm_sht_title);
            tvBtmSht.setText(context.getString(R.string.select_country));
        }
        sortCountries(allCountries);
    }


    /**
     * this method is to filter the all country list based on input
     *
     * @param text
     */
    private void filterCountries(String text) {
        // Matches names by case-insensitive prefix in the English locale, e.g. "in" keeps India
        // and Indonesia; empty text matches every name, so clearing the box restores the full
        // list.
        filteredCountries.clear();

        for (CountryCode country : allCountries) {
            if (country.getName().toLowerCase(Locale.ENGLISH).startsWith(text.toLowerCase(Locale.ENGLISH))) {
                filteredCountries.add(country);
            }
        }

        if (CollectionUtils.isEmpty(filteredCountries)) {
            noResultView.setVisibility(View.VISIBLE);
            countryList.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.GONE);
            countryList.setVisibility(View.VISIBLE);
            sortCountries(filteredCountries);
        }
        // Notifies even when nothing matched, so the adapter drops the rows of the previous
        // result.
        adapter.notifyDataSetChanged();
    }

    /**
     * Search functionality to search among all country list with help of filterCountries() method
     */
    private void setupSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is visible only while the box holds text.
                if (editable.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                filterCountries(editable.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }
        });
        // Any editor action only hides the keyboard, and returning true consumes the action.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                InputMethodManager imm = (InputMethodManager)
                        searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
                            InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                return true;
            }
        });
    }

    private void setupDialogWindow(Dialog dialog) {
        // Colouring the status bar needs API 21 or later, and getWindow can return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * set the all country recycler view
     *
     * @param view
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupRecycler(View view) {


        // Filled with every country before the adapter is built, so the dialog opens showing the
        // full list.
        filteredCountries = new ArrayList<>();
        filteredCountries.addAll(allCountries);

        // The inner listener ignores the adapter's code and passes this picker's requestCode; the
        // tap only takes effect while a listener is set, and the dialog is dismissed and released
        // afterwards.
        adapter = new CountryAdapter(view.getContext(), filteredCountries, new OnCountrySelectedListener() {
            @Override
            public void onCountrySelected(CountryCode country, int requestCode) {
                if (listener != null) {
                    listener.onCountrySelected(country, CountryPickerDialog.this.requestCode);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                }
            }
        }, requestCode);
        countryList.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(view.getContext());
        lm.setOrientation(RecyclerView.VERTICAL);
        countryList.setLayoutManager(lm);
        countryList.setAdapter(adapter);
        // Header height is the font22dp dimension in pixels, and sticky mode keeps the current
        // letter at the top.
        final CountryHeaderDecoration decoration = new CountryHeaderDecoration(
                context.getResources().getDimensionPixelSize(R.dimen.font22dp), true, new CountryHeaderDecoration.SectionCallback() {
            @Override
            public boolean isHeaderPosition(int itemPosition) {
                // A section starts at position 0 or where the first character differs from the
                // previous item's, compared case-sensitively; e.g. "Denmark" after "Cyprus" starts
                // one, "Chad" after "Canada" doesn't.
                return itemPosition == 0 || filteredCountries.get(itemPosition).getName()
                        .charAt(0) != filteredCountries.get(itemPosition - 1).getName()
                        .charAt(0);
            }

            @Override
            public CharSequence getHeaderText(int position) {
                // The header text is the first character of the country name.
                return filteredCountries.get(position).getName().subSequence(0, 1);
            }
        });
        countryList.addItemDecoration(decoration);
        // Touching the list hides the keyboard and clears search focus; returning false lets the
        // RecyclerView still scroll and handle row taps.
        countryList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
                            InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                searchInput.clearFocus();
                return false;
            }
        });
    }


    /**
     * Sorts in place by trimmed name ignoring case, so the list passed in is reordered for all who
     * hold it.
     */
    private void sortCountries(List<CountryCode> countries) {
        Collections.sort(countries, new Comparator<CountryCode>() {
            @Override
            public int compare(CountryCode countryCode, CountryCode other) {
                return countryCode.getName().trim().compareToIgnoreCase(other.getName().trim());
            }
        });
    }


    /**
     * show dialog method with top header and flag
     *
     * @param context         context
     * @param selectedCountry default selected country
     */
    public void showDialog(final Context context, final CountryCode selectedCountry, final DialogInterface dialogInterface) {
        // With no countries, e.g. when the asset failed to load, no dialog is built and dialog
        // stays null.
        if (allCountries == null || allCountries.isEmpty()) {
            return;
        }

        dialog = new Dialog(context, R.style.FullScreenDialogStyle);

        // Inflated with no parent because the dialog gets it as content later.
        final View root = View.inflate(context, R.layout.dialog_country_picker, null);

        bindHeader(root, selectedCountry);

        ImageView imageViewClodBtmSht = root.findViewById(R.id.image_btm_sht_close_toolbar);


        searchInput = root.findViewById(R.id.edit_country_search);
        countryList = root.findViewById(R.id.recycler_countries);
        noResultView = root.findViewById(R.id.no_country_found);


        imageViewClodBtmSht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also runs the dismiss listener, which resets dialogShowing.
                dialog.dismiss();
            }
        });
        final AppBarLayout appBarLayout = root.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed when the absolute offset equals the total scroll
                // range, e.g. range 200 and offset -200; then the small title and the view are
                // shown.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
                    //Collapsed
                    root.findViewById(R.id.textView_btm_sht_title).setVisibility(View.VISIBLE);
                    root.findViewById(R.id.view).setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        appBarLayout.setElevation(0);
                    }
                } else {
                    root.findViewById(R.id.view).setVisibility(View.GONE);
                    root.findViewById(R.id.textView_btm_sht_title).setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        appBarLayout.setElevation(0);
                    }
                }

            }
        });
        // Both must run after searchInput, countryList and noResultView are found; clearButton,
        // used by the text watcher, is assigned later but before the dialog shows and any typing
        // can occur.
        setupSearch();
        setupRecycler(root);

        // requestWindowFeature must come before setContentView, or Android throws an
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialogInterface.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogInterface.dismiss();
            }
        });

        // A Dialog keeps one cancel listener, so this one replaces the listener set above and is
        // the one that runs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                }
            }
        });

        // Likewise this replaces the earlier dismiss listener.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        });
        setupDialogWindow(dialog);
        clearButton = root.findViewById(R.id.image_clear_country_text);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which refilters to the full list and
                // hides the button again.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });
        dialog.show();
    }

    /**
     * On Country code Select call back listener interface
     */
    public interface OnCountrySelectedListener {
        /**
         * Receives the chosen country and the requestCode the picker was created with, so one
         * listener can serve several pickers.
         */
        void onCountrySelected(CountryCode country, int requestCode);
    }

}
