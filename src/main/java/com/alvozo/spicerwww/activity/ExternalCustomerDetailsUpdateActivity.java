/*
 * Shows one customer's stored record, lets the user switch into an edit mode, and sends the edited
 * record back through a web service call. On start it loads the customer named by the ContactID
 * extra and the list of verification document types, and the first parsed record fills disabled
 * text fields and the Base64 document image. Geography and bank data change only through two
 * bottom sheets. Their spinners are filled by further calls, and their submit buttons copy the
 * choices into the main fields and into updatePostDataModel or accounttypesid. A camera capture
 * replaces decodedImage. The update button builds one request that prefers these newly chosen
 * values and falls back to the loaded record for anything left unchosen.
 */
package com.alvozo.spicerwww.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.helper.Utils;
import com.alvozo.spicerwww.helper.Validation;
import com.alvozo.spicerwww.model.CustomerDetails;
import com.alvozo.spicerwww.model.UpdatePostDataModel;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Relies on BaseActivity for getCurrentContext, setCurrentContext and the click handling that
 * onClick extends; every listener attached in iniListerner is this activity itself.
 */
public class ExternalCustomerDetailsUpdateActivity extends BaseActivity {
    private Button bt_update, bt_click;
    private TextView tv_update_gerography, tv_update_bank_details;
    private TextInputEditText et_d_BankName, et_d__BranchName, et_d_IFSCCode,
            et_d_confirm_ACno, et_d_ACno, et_d_account_holder_name;
    /**
     * Bound to the views of whichever bottom sheet was built last; each sheet rebinds them, so
     * they are null until their sheet has been opened once.
     */
    private MaterialSpinner sp_saving, sp_country, sp_state, sp_zone, sp_city, sp_area;
    private TextInputLayout textInputLayout;
    private ProgressBar pb_geo;
    /**
     * Each dialog is replaced by a new one every time its sheet is opened; the cancel and submit
     * buttons dismiss the current one.
     */
    private BottomSheetDialog bank_dialog, geo_dialog;
    /**
     * The BANK preferences file is cleared in onCreate and read in onRestart to fill the bank
     * sheet's bank, branch and IFSC fields.
     */
    SharedPreferences bankdetails;
    /**
     * True while edit mode is on; the edit menu item toggles it, and onCreateOptionsMenu,
     * onBackPressed and a successful update reset it to false.
     */
    private boolean editstatus;
    /**
     * Kept so the edit icon's tint can be changed when edit mode is switched; set only once the
     * options menu has been created.
     */
    MenuItem editProfile;
    ImageView tempImage;
    /**
     * Filled from the GetCustomerDetails response; only element 0 is ever read, and it stays null
     * until that response arrives.
     */
    ArrayList<CustomerDetails> customerDetailsList;
    /**
     * Collects the geography IDs picked in the geography sheet; the update request uses its
     * country and zone IDs only when they are non-null.
     */
    private UpdatePostDataModel updatePostDataModel;
    /**
     * Scratch list for geography responses; each callback replaces it with its own parsed rows, so
     * it never holds more than the latest response.
     */
    ArrayList<HashMap<String, Object>> arealist;
    /**
     * Each name list and its ID list are parallel: index i of a name shown in a spinner matches
     * index i of the ID sent to the server, so both are always added to or cleared together.
     */
    ArrayList<String> zonename, zoneid;
    ArrayList<String> statename, stateidd;
    ArrayList<String> cityname, cityidd;
    ArrayList<String> areaName, areaNameId, countryid, countryname;
    /**
     * Both lists start with a placeholder at index 0, "Please Select" and "0", which the bank
     * sheet treats as no account type chosen.
     */
    ArrayList<String> accounttypelist, accounttypeidlist;
    Dialog dialog;
    private ImageView im_doc;
    /**
     * Document image shared by the customer load, the camera capture, the zoom dialog and the
     * update upload; null when nothing decodable is present.
     */
    Bitmap decodedImage = null;
    private TextInputEditText et_name, et_mobile, et_address, et_country, et_zone, et_state, et_city, et_area, et_pincode
            , et_BankName, et_BranchName, et_IFSCCode, et_AccountType, et_ACno, et_account_holder_name, et_Email, et_VerificationDocType, et_IdentityNo;
    /**
     * ContactID here holds the stored Userid, not the customer's ID; ContactType is set only when
     * the geography sheet loads lists for contact type id "1".
     */
    String cVid = "0", sVid = "0", zVid = "0", areaVid = "0", cityVid = "0", savingVid = "0", ContactID, ContactType;
    /**
     * Parsed account type rows; cleared each time the bank sheet opens and replaced by the
     * GetAccountType response.
     */
    ArrayList<HashMap<String, Object>> aaccounttypelist = new ArrayList<>();
    String ContactTypeAM;
    /**
     * Fixed file in external storage that the camera writes to; every capture overwrites it, and
     * onActivityResult reads it back.
     */
    File extra1 = new File( Environment.getExternalStorageDirectory() + "/extra1.jpg");
    /**
     * Request code that ties the camera result in onActivityResult to the capture started from
     * bt_click.
     */
    private static final int CAMERA_PIC_REQUEST_EXTRA1 = 1339;
    private MaterialSpinner sp_verification_doc;
    /**
     * Parallel lists for the verification spinner, deduplicated by ID when the response is read.
     */
    ArrayList<String> verificationname,verificationid;
    ArrayList<HashMap<String, Object>> VerificationDoctypeList = new ArrayList<>();
    /**
     * ID of the account type picked in the bank sheet; stays null until that sheet is submitted,
     * so the update falls back to the loaded account type.
     */
    String accounttypesid=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_details_update);
        this.setCurrentContext(this);
        updatePostDataModel = new UpdatePostDataModel();
        // Clearing removes bank values left from an earlier session, so onRestart cannot fill a
        // new bank sheet with stale data.
        bankdetails = getSharedPreferences("BANK", Context.MODE_PRIVATE);
        bankdetails.edit().clear().commit();
        // Views must be bound before listeners are attached, because iniListerner calls methods on
        // the fields that iniView fills.
        iniView();
        iniListerner();
        Bundle extras = getIntent().getExtras();
        // The lists are created before any network call is started, so callbacks that append to
        // them never meet a null list.
        arealist = new ArrayList<>();
        countryname = new ArrayList<>();
        countryid = new ArrayList<>();
        zonename = new ArrayList<>();
        zoneid = new ArrayList<>();
        statename = new ArrayList<>();
        stateidd = new ArrayList<>();
        cityname = new ArrayList<>();
        cityidd = new ArrayList<>();
        areaName = new ArrayList<>();
        areaNameId = new ArrayList<>();
        verificationname = new ArrayList<>();
        verificationid = new ArrayList<>();
        accounttypelist = new ArrayList<>();
        // Index 0 is reserved for the placeholder in both account type lists; GetAccountType later
        // rebuilds only the entries after it.
        accounttypelist.add("Please Select");
        accounttypeidlist = new ArrayList<>();
        accounttypeidlist.add("0");
        // ContactTypeAM and ContactID are read from the PASSWORD preferences; missing keys give
        // empty strings, which keep the geography lists from loading.
        SharedPreferences bp = getSharedPreferences("PASSWORD", Context.MODE_PRIVATE);
        ContactTypeAM = bp.getString("contacttypeid", "");
        ContactID = bp.getString("Userid", "");
        // Without extras no customer is loaded, so customerDetailsList stays null and a later
        // update attempt ends in the error toast from updateProfileData.
        if (extras != null) {
            getCustomerDataList(extras.getString("ContactID"));
        } else {
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try after some time", Toast.LENGTH_LONG).show();
        }
        // Runs whether or not extras were present; the verification spinner is filled
        // independently of the customer load.
        GetVerificationDoctypeList();
    }

    /**
     * Requests GetCustomerDetails for contactID and, on a response, fills the display fields from
     * the first parsed record. A null response shows an error toast and leaves the fields empty.
     */
    private void getCustomerDataList(String contactID) {
        GetDataFromNetwork asyncTask = new GetDataFromNetwork(getCurrentContext(), 0, "Loading...",
                new GetDataCallBack() {
                    @Override
                    public void processResponse(Object o) {
                        if (o == null) {
                            Toast.makeText(getCurrentContext(), getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
                        } else if (o != null) {
                            // Only element 0 of the parsed list is shown here and later used by
                            // updateProfileData.
                            customerDetailsList = FetchingdataParser.getCustomerDetailsResponce(o.toString());
                            // Each display field gets the matching value of record 0; the fields
                            // stay disabled until edit mode turns them on through updateUIStatus.
                            et_name.setText(customerDetailsList.get(0).getName());
                            et_mobile.setText(customerDetailsList.get(0).getMobileNo());
                            et_address.setText(customerDetailsList.get(0).getAddress());
                            et_country.setText(customerDetailsList.get(0).getCountry());
                            et_zone.setText(customerDetailsList.get(0).getZone());
                            et_state.setText(customerDetailsList.get(0).getState());
                            et_city.setText(customerDetailsList.get(0).getCity());
                            et_area.setText(customerDetailsList.get(0).getArea());
                            et_pincode.setText(customerDetailsList.get(0).getPinCode());
                            et_BankName.setText(customerDetailsList.get(0).getBankName());
                            et_BranchName.setText(customerDetailsList.get(0).getBranchName());
                            et_IFSCCode.setText(customerDetailsList.get(0).getIFSCCode());
                            et_AccountType.setText(customerDetailsList.get(0).getAccountType());
                            et_ACno.setText(customerDetailsList.get(0).getACno());
                            et_account_holder_name.setText(customerDetailsList.get(0).getACHolderName());
                            et_Email.setText(customerDetailsList.get(0).getEmail());
                            et_VerificationDocType.setText(customerDetailsList.get(0).getVerificationDocType());
                            et_IdentityNo.setText(customerDetailsList.get(0).getIdentityNo());
                            // The stored document image arrives as Base64 text and is decoded to
                            // bytes and then to a Bitmap. decodeByteArray returns null when the
                            // bytes are not an image, and the update then sends an empty
                            // DocumentImage.
                            byte[] decodedString = Base64.decode(customerDetailsList.get(0).getDocumentImage(), Base64.DEFAULT);
                            decodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            im_doc.setImageBitmap(decodedImage);
                        }
                    }
                });
        // LinkedHashMap keeps the parameters in the order they are put when iterated.
        LinkedHashMap<String, Object> request = new LinkedHashMap<>();
        SharedPreferences prefs = this.getSharedPreferences("PASSWORD",
                Context.MODE_PRIVATE);
        try {
            request.put("ContactID", contactID);
            // Credentials come from the ID and password keys of the PASSWORD preferences; missing
            // keys give empty strings.
            request.put("UserID", prefs.getString("ID", ""));
            request.put("Password", prefs.getString("password", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setConfig selects the endpoint and method name, and sendData attaches the request before
        // execute starts the call.
        asyncTask.setConfig(getResources().getString(R.string.ipaddress),
                getResources().getString(R.string.webService),
                getResources().getString(R.string.nameSpace),
                "GetCustomerDetails", getResources().getString(R.string.soapcomponent));
        asyncTask.sendData(request);
        asyncTask.execute();
    }


    /**
     * All five views route to this activity's onClick, which switches on the view ID to decide
     * what to do.
     */
    private void iniListerner() {
        tv_update_gerography.setOnClickListener(this);
        tv_update_bank_details.setOnClickListener(this);
        im_doc.setOnClickListener(this);
        bt_click.setOnClickListener(this);
        bt_update.setOnClickListener(this);
    }

    /**
     * Binds only the views of the main layout; bank and geography sheet views are bound when each
     * sheet is built.
     */
    private void iniView() {
        bt_update = findViewById(R.id.bt_update);
        tv_update_gerography = findViewById(R.id.tv_update_gerography);
        tv_update_bank_details = findViewById(R.id.tv_update_bank_details);
        bt_click = findViewById(R.id.bt_click);
        im_doc = findViewById(R.id.im_doc);
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_address = findViewById(R.id.et_address);
        et_country = findViewById(R.id.et_country);
        et_zone = findViewById(R.id.et_zone);
        et_state = findViewById(R.id.et_state);
        et_city = findViewById(R.id.et_city);
        et_area = findViewById(R.id.et_area);
        et_pincode = findViewById(R.id.et_pincode);
        et_BankName = findViewById(R.id.et_BankName);
        et_BranchName = findViewById(R.id.et_BranchName);
        et_IFSCCode = findViewById(R.id.et_IFSCCode);
        et_AccountType = findViewById(R.id.et_AccountType);
        et_ACno = findViewById(R.id.et_ACno);
        et_account_holder_name = findViewById(R.id.et_account_holder_name);
        et_Email = findViewById(R.id.et_Email);
        et_VerificationDocType = findViewById(R.id.et_VerificationDocType);
        sp_verification_doc = findViewById(R.id.sp_verification_doc);
        et_IdentityNo = findViewById(R.id.et_IdentityNo);
    }

    /**
     * editstatus is reset here because the menu always starts in view mode with the untinted icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_update, menu);
        editProfile = menu.findItem(R.id.action_proifle_edit);
        editstatus = false;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_logout:
                Intent intent = new Intent(ExternalCustomerDetailsUpdateActivity.this, LoginActivity.class);
                // Clearing the task leaves LoginActivity as the only screen, so back cannot return
                // here after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.action_proifle_edit:
                // Entering edit mode shows the update button and both sheet links and tints the
                // icon; leaving reverses each of these steps, so both branches must touch the same
                // views.
                if (editstatus == false) {
                    editstatus = true;
                    bt_click.setClickable(true);
                    bt_update.setVisibility(View.VISIBLE);
                    tv_update_gerography.setVisibility(View.VISIBLE);
                    tv_update_bank_details.setVisibility(View.VISIBLE);
                    Utils.tintMenuIcon(ExternalCustomerDetailsUpdateActivity.this, editProfile, R.color.color_singin);
                    updateUIStatus(editstatus);
                } else {
                    editstatus = false;
                    bt_update.setVisibility(View.GONE);
                    bt_click.setClickable(false);
                    tv_update_gerography.setVisibility(View.GONE);
                    tv_update_bank_details.setVisibility(View.GONE);
                    Utils.tintMenuIcon(ExternalCustomerDetailsUpdateActivity.this, editProfile, android.R.color.white);
                    Log.i("#####", String.valueOf(editstatus));

                    updateUIStatus(editstatus);
                }
                break;
        }
        // Returns true for every item, which marks it handled even when no case matched.
        return true;
    }

    /**
     * Runs the default back handling first, then resets edit mode and the icon tint before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        editstatus = false;
        updateUIStatus(editstatus);
        Utils.tintMenuIcon(ExternalCustomerDetailsUpdateActivity.this, editProfile, android.R.color.white);
        finish();
    }

    /**
     * Enables only the directly editable fields; geography and bank fields stay disabled and
     * change only through their sheets. The capture button's clickability and background follow
     * the same flag.
     */
    private void updateUIStatus(boolean b) {
        et_name.setEnabled(b);
        et_mobile.setEnabled(b);
        et_address.setEnabled(b);
        et_Email.setEnabled(b);
        et_VerificationDocType.setEnabled(b);
        et_IdentityNo.setEnabled(b);
        if (b == true) {
            bt_click.setClickable(true);
            bt_click.setBackgroundResource(R.drawable.rectangle_fill_pricebutton);
        } else {
            bt_click.setClickable(false);
            bt_click.setBackgroundResource(R.drawable.button_disable);
        }
    }


    /**
     * Builds a fresh geography sheet on every call and rebinds the spinner fields to its views.
     * Country, zone, state, city and area lists load at once; choosing a zone, state or city
     * clears the lower levels and requests them again, filtered by that choice.
     */
    private void geo_ini_bottomsheet() {
        final View view = getLayoutInflater().inflate(R.layout.botton_geo_dialog, null);
        sp_country = view.findViewById(R.id.sp_country);
        sp_zone = view.findViewById(R.id.sp_zone);
        sp_state = view.findViewById(R.id.sp_state);
        sp_city = view.findViewById(R.id.sp_city);
        sp_area = view.findViewById(R.id.sp_area);
        pb_geo = view.findViewById(R.id.pb_geo);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        Button bt_submit = view.findViewById(R.id.bt_submit);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                geo_dialog.dismiss();
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Position 0 counts as no choice, and state, city and area must each be chosen
                // before anything is copied. Country and zone are read at whatever position is
                // selected.
                if (sp_state.getSelectedItemPosition() != 0) {
                    if (sp_city.getSelectedItemPosition() != 0) {
                        if (sp_area.getSelectedItemPosition() != 0) {
                            // The spinner position indexes the parallel name and ID lists, so the
                            // same position gives both the displayed name and the ID stored in
                            // updatePostDataModel.
                            et_country.setText(countryname.get(sp_country.getSelectedItemPosition()));
                            et_zone.setText(zonename.get(sp_zone.getSelectedItemPosition()));
                            et_state.setText(statename.get(sp_state.getSelectedItemPosition()));
                            et_city.setText(cityname.get(sp_city.getSelectedItemPosition()));
                            et_area.setText(areaName.get(sp_area.getSelectedItemPosition()));
                            updatePostDataModel.setCountryID(countryid.get(sp_country.getSelectedItemPosition()));
                            updatePostDataModel.setZoneID(zoneid.get(sp_zone.getSelectedItemPosition()));
                            updatePostDataModel.setStateID(stateidd.get(sp_state.getSelectedItemPosition()));
                            updatePostDataModel.setCityID(cityidd.get(sp_city.getSelectedItemPosition()));
                            updatePostDataModel.setAreaID(areaNameId.get(sp_area.getSelectedItemPosition()));
                            geo_dialog.dismiss();
                        } else {
                            Toast.makeText(getCurrentContext(), "Please select area", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getCurrentContext(), "Please select city", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getCurrentContext(), "Please select State", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Geography lists are requested only when the stored contact type id is "1"; otherwise
        // ContactType stays null and the spinners get no adapters here.
        if (ContactTypeAM.equalsIgnoreCase("1")) {
            ContactType = "AM";
            // Five separate requests, one per level, with every filter ID "0". Each callback works
            // out its level from the geoName it captured, so each response is handled correctly
            // whatever order they finish in.
            GetGeographyByLogin(ContactType, "C", "0", ContactID, "0", "0", "0", "0");
            GetGeographyByLogin(ContactType, "Z", "0", ContactID, "0", "0", "0", "0");
            GetGeographyByLogin(ContactType, "ST", "0", ContactID, "0", "0", "0", "0");
            GetGeographyByLogin(ContactType, "CT", "0", ContactID, "0", "0", "0", "0");
            GetGeographyByLogin(ContactType, "AR", "0", ContactID, "0", "0", "0", "0");
        }
        // Choosing a country triggers no reload; the country is only read when the sheet is
        // submitted.
        sp_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing position 0 changes nothing. A real zone clears the state, city and area
                // lists and reloads all three, filtered by the zone ID.
                if (position != 0) {
                    stateidd.clear();
                    statename.clear();
                    cityidd.clear();
                    cityname.clear();
                    areaNameId.clear();
                    areaName.clear();
                    GetGeographyByLogin(ContactType, "ST", zoneid.get(sp_zone.getSelectedItemPosition()), ContactID, "0", "0", "0", "0");
                    GetGeographyByLogin(ContactType, "CT", zoneid.get(sp_zone.getSelectedItemPosition()), ContactID, "0", "0", "0", "0");
                    GetGeographyByLogin(ContactType, "AR", zoneid.get(sp_zone.getSelectedItemPosition()), ContactID, "0", "0", "0", "0");

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    cityidd.clear();
                    cityname.clear();
                    areaNameId.clear();
                    areaName.clear();
                    // Cities are filtered by the state alone, while areas get both the current
                    // zone and the state.
                    GetGeographyByLogin(ContactType, "CT", "0", ContactID, stateidd.get(sp_state.getSelectedItemPosition()), "0", "0", "0");
                    GetGeographyByLogin(ContactType, "AR", zoneid.get(sp_zone.getSelectedItemPosition()), ContactID, stateidd.get(sp_state.getSelectedItemPosition()), "0", "0", "0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    areaNameId.clear();
                    areaName.clear();
                    // Areas are reloaded for the chosen state and city, with the zone passed as
                    // "0".
                    GetGeographyByLogin(ContactType, "AR", "0", ContactID, stateidd.get(sp_state.getSelectedItemPosition()), cityidd.get(sp_city.getSelectedItemPosition()), "0", "0");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        geo_dialog = new BottomSheetDialog(this);
        geo_dialog.setContentView(view);
        // Not cancelable, so the sheet closes only through its cancel button or a successful
        // submit.
        geo_dialog.setCancelable(false);
        geo_dialog.show();
    }

    /**
     * Builds a fresh bank sheet each time, starts the account type request, and on submit checks
     * the form before copying it into the main fields.
     */
    private void bank_ini_bottomsheet() {
        if (aaccounttypelist != null) {
            aaccounttypelist.clear();
        }
        final View view = getLayoutInflater().inflate(R.layout.botton_bank_dialog, null);
        et_d_BankName = view.findViewById(R.id.et_BankName);
        et_d__BranchName = view.findViewById(R.id.et_BranchName);
        et_d_IFSCCode = view.findViewById(R.id.et_ifsc);
        sp_saving = view.findViewById(R.id.sp_saving);
        et_d_ACno = view.findViewById(R.id.et_ACno);
        et_d_confirm_ACno = view.findViewById(R.id.et_confirm_ACno);
        et_d_account_holder_name = view.findViewById(R.id.et_account_holder_name);
        // Called after sp_saving is bound, because the response callback sets its adapter on that
        // spinner.
        GetAccountType();
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        Button bt_submit = view.findViewById(R.id.bt_submit);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bank_dialog.dismiss();
            }
        });
        // Tapping IFSC opens BankSearch; when this activity restarts afterwards, onRestart fills
        // IFSC, bank and branch from the BANK preferences.
        et_d_IFSCCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExternalCustomerDetailsUpdateActivity.this, BankSearch.class);
                startActivity(intent);
            }
        });

        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order and stop at the first failure with its own
                // toast: bank, branch, IFSC, account type, account number, matching confirmation,
                // then holder name.
                if (!Validation.isTextEmpty(et_d_BankName.getText().toString().trim())) {
                    if (!Validation.isTextEmpty(et_d__BranchName.getText().toString().trim())) {
                        if (!Validation.isTextEmpty(et_d_IFSCCode.getText().toString().trim())) {
                            if (sp_saving.getSelectedItemPosition() != 0) {
                                if (!Validation.isTextEmpty(et_d_ACno.getText().toString().trim())) {
                                    // The account number is trimmed but the confirmation is not,
                                    // and case is ignored: "ab12" matches "AB12", yet "1234" does
                                    // not match "1234 ".
                                    if (et_d_ACno.getText().toString().trim().equalsIgnoreCase(et_d_confirm_ACno.getText().toString())) {
                                        if (!Validation.isTextEmpty(et_d_account_holder_name.getText().toString())) {
                                            et_BankName.setText(et_d_BankName.getText());
                                            et_BranchName.setText(et_d__BranchName.getText());
                                            et_IFSCCode.setText(et_d_IFSCCode.getText());
                                            et_ACno.setText(et_d_ACno.getText());
                                            et_account_holder_name.setText(et_d_account_holder_name.getText());
                                            // The spinner position indexes the parallel account
                                            // type lists; position 0, the placeholder, was already
                                            // excluded above.
                                            et_AccountType.setText(accounttypelist.get(sp_saving.getSelectedItemPosition()));
                                         // Stores the chosen ID for updateProfileData, which
                                         // otherwise sends the loaded account type.
                                         accounttypesid=accounttypeidlist.get(sp_saving.getSelectedItemPosition());
                                            bank_dialog.dismiss();
                                        } else {
                                            Toast.makeText(getCurrentContext(), "Account holder name", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(getCurrentContext(), " Account Number is not matching", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(getCurrentContext(), "Fill Account Number", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getCurrentContext(), "Fill Account Type", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getCurrentContext(), "Fill IFSC Code", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getCurrentContext(), "Fill BranchBank Name", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getCurrentContext(), "Fill Bank Name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bank_dialog = new BottomSheetDialog(this);
        bank_dialog.setContentView(view);
        bank_dialog.setCancelable(false);
        bank_dialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new Dialog is built on every click, but it is shown only for the document image.
        dialog = new Dialog(getCurrentContext());
        dialog.setCanceledOnTouchOutside(true);
        switch (v.getId()) {
            case R.id.im_doc:
                // Shows decodedImage in a fresh ImageView inside the dialog;
                // ImageMatrixTouchHandler adds pinch-to-zoom on it.
                tempImage = new ImageView(getCurrentContext());
                tempImage.setImageBitmap(decodedImage);
                tempImage.setOnTouchListener(new ImageMatrixTouchHandler(getCurrentContext()));
                dialog.setContentView(tempImage);
                dialog.show();
                break;
            case R.id.tv_update_bank_details:
                bank_ini_bottomsheet();
                break;
            case R.id.tv_update_gerography:
                geo_ini_bottomsheet();
                break;
            case R.id.bt_click:
                // The FileProvider URI lets the camera app write the full-size photo into extra1;
                // onActivityResult reads it back under the same request code.
                Intent chooseimageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imagefile= FileProvider.getUriForFile(ExternalCustomerDetailsUpdateActivity.this,"com.alvozo.spicerwww.provider",extra1);
                chooseimageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagefile);
                startActivityForResult(chooseimageIntent, CAMERA_PIC_REQUEST_EXTRA1);
                break;
            case R.id.bt_update:
                // Name, mobile and address are checked in that order, and the first failing field
                // stops the update with its own toast.
                if (Validation.isValidName(et_name.getText().toString().trim())) {
                    if (Validation.isValidMobile(et_mobile.getText().toString().trim())) {
                        if (!Validation.isTextEmpty(et_address.getText().toString().trim())) {
                            updateProfileData(et_name.getText().toString(), et_mobile.getText().toString().trim(), et_address.getText().toString().trim());
                        } else {
                            Toast.makeText(getCurrentContext(), "Please fill address", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getCurrentContext(), "Please fill mobile", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getCurrentContext(), "Please fill name", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the UpdateCustomerDetails request from the edited fields, the sheet choices and the
     * loaded record, then sends it. A success shows a toast and switches the fields back to
     * disabled through updateUIStatus.
     */
    private void updateProfileData(String name, String mob, String addres) {
        GetDataFromNetwork asyncTask = new GetDataFromNetwork(getCurrentContext(), 0, "Loading...", new GetDataCallBack() {
            @Override
            public void processResponse(Object o) {

                // A null response shows the error toast and leaves edit mode on, so the user can
                // try again.
                if (o == null) {
                    Toast.makeText(getCurrentContext(), getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
                } else if (o != null) {
                    // A response containing "@" is treated as an error message
                    if (o.toString().contains("@")) {

                        Toast.makeText(getCurrentContext(), o.toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getCurrentContext(), "Updated successfully", Toast.LENGTH_SHORT).show();
                        editstatus = false;
                        updateUIStatus(editstatus);

                    }
                }
            }
        });
        LinkedHashMap<String, Object> request = new LinkedHashMap<>();
        SharedPreferences prefs = getSharedPreferences("PASSWORD", Context.MODE_PRIVATE);
        try {
            // The customer ID sent comes from the loaded record, not from the intent extra.
            request.put("ContactID", customerDetailsList.get(0).getID());
            request.put("Name", name);
            request.put("Address", addres);
            // Country and zone prefer the IDs picked in the geography sheet and fall back to the
            // loaded record's IDs when the model holds none.
            if(updatePostDataModel.getCountryID()!=null){
                request.put("Country", updatePostDataModel.getCountryID());
            }else{
                request.put("Country", customerDetailsList.get(0).getCountryID());
            }
            if(updatePostDataModel.getZoneID()!=null){
                request.put("Zone", updatePostDataModel.getZoneID());
            }else{
                request.put("Zone", customerDetailsList.get(0).getZoneID());
            }
            if(updatePostDataModel.getZoneID()!=null){
                request.put("State", updatePostDataModel.getStateID());
            }else{
                request.put("State", customerDetailsList.get(0).getStateID());
            }
            if(updatePostDataModel.getZoneID()!=null){
                request.put("City", updatePostDataModel.getCityID());
            }else{
                request.put("City", customerDetailsList.get(0).getCityID());
            }
            if(updatePostDataModel.getZoneID()!=null){
                request.put("Area", updatePostDataModel.getAreaID());
            }else{
                request.put("Area", customerDetailsList.get(0).getAreaID());
            }
            // Pincode, email and identity number are sent as "" when Validation.isTextEmpty
            // rejects the field text, and otherwise as typed.
            if(Validation.isTextEmpty(et_pincode.getText().toString())){
                request.put("Pincode", "");
            }else{
                request.put("Pincode", et_pincode.getText().toString());
            }

            request.put("MobileNo", mob);
            // Bank fields are read from the main display fields, which hold either the loaded
            // values or the ones copied in from the bank sheet.
            request.put("IFSCCode",et_IFSCCode.getText().toString());
            request.put("AccountHolderName",et_account_holder_name.getText().toString() );
            // accounttypesid is null until the bank sheet is submitted; after that, its ID is sent
            // instead of the loaded account type.
            if(accounttypesid!=null){
                request.put("AccountType",accounttypesid );
            }else{
                request.put("AccountType",customerDetailsList.get(0).getActype() );
            }
            request.put("AccountNumber",et_ACno.getText().toString() );
            if(Validation.isTextEmpty(et_Email.getText().toString())){
                request.put("Email","" );

            }else{
                request.put("Email",et_Email.getText().toString() );

            }
            // Position 0 of the verification spinner means no new choice, so the loaded identity
            // type ID is sent instead.
            if(sp_verification_doc.getSelectedItemPosition()!=0){
                request.put("IdentityTypeID",verificationid.get(sp_verification_doc.getSelectedItemPosition()));
            }else{
                request.put("IdentityTypeID",customerDetailsList.get(0).getIdentityTypeId() );
            }
            if(Validation.isTextEmpty(et_IdentityNo.getText().toString())){
                request.put("IdentityNo","" );

            }else{
                request.put("IdentityNo", et_IdentityNo.getText().toString());
            }

            // The image is re-encoded as JPEG at quality 70 and then as Base64; with no bitmap, an
            // empty string is sent.
            if(decodedImage!=null) {
                request.put("DocumentImage", Base64.encodeToString(getByteArray(decodedImage), Base64.DEFAULT));
            }else{
                request.put("DocumentImage","" );

            }
            // UserID here comes from the ID key, while the geography, account type and
            // verification calls read the username key.
            request.put("UserID", prefs.getString("ID", ""));
            request.put("Password", prefs.getString("password", ""));
        } catch (Exception e) {
            // Details that never loaded leave the request unfinished; it is not sent.
            e.printStackTrace();
            Toast.makeText(getCurrentContext(), getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
            return;
        }
        asyncTask.setConfig(getResources().getString(R.string.ipaddress),
                getResources().getString(R.string.webService),
                getResources().getString(R.string.nameSpace),
                "UpdateCustomerDetails", getResources().getString(R.string.soapcomponent));
        asyncTask.sendData(request);
        asyncTask.execute();

    }

    /**
     * Fetches one geography level (geoName C, Z, ST, CT or AR fills the country, zone, state, city
     * or area lists) with optional parent filters, appends new rows to that level's parallel lists
     * and rebinds its spinner. It shows pb_geo at once, so it can run only after the geography
     * sheet exists.
     */
    private void GetGeographyByLogin(final String contactType, final String geoName, String geoId, String contactId, String stateId, String cityId, String areaId, String amid) {
        pb_geo.setVisibility(View.VISIBLE);
        GetDataFromNetwork asyncTask = new GetDataFromNetwork(getCurrentContext(), 0,
                "Loading  Details..", new GetDataCallBack() {


            @Override
            public void processResponse(Object o) {
                if (o != null) {
                    arealist.clear();
                    arealist = new FetchingdataParser().getarealistparser(o.toString());
                    // An empty parse hides the progress bar and shows a toast; the level's lists
                    // and spinner stay as they were.
                    if (arealist.size() == 0) {
                        pb_geo.setVisibility(View.GONE);
                        Toast.makeText(getCurrentContext(), getResources().getString(R.string.message4) + "4", Toast.LENGTH_SHORT).show();
                    } else {
                        for (HashMap<String, Object> hm : arealist) {

                            String locationid = (String) hm.get("LocationID");
                            String geotype = (String) hm.get("GeoType");
                            // Rows missing either key are skipped, so the name and ID lists never
                            // drift apart.
                            if (locationid != null && geotype != null) {
                                if (geoName.equalsIgnoreCase("C")) {

                                    // Deduplicating by ID stops repeated rows, and repeated
                                    // openings of the sheet, from adding an entry twice: two rows
                                    // with the same LocationID give one entry.
                                    if (!countryid.contains(locationid)) {

                                        countryid.add(locationid);
                                        countryname.add(geotype);
                                    }
                                }
                                if (geoName.equalsIgnoreCase("Z")) {

                                    if (!zoneid.contains(locationid)) {

                                        zoneid.add(locationid);
                                        zonename.add(geotype);
                                    }
                                }
                                if (geoName.equalsIgnoreCase("ST")) {

                                    if (!stateidd.contains(locationid)) {

                                        stateidd.add(locationid);
                                        statename.add(geotype);
                                    }
                                }
                                if (geoName.equalsIgnoreCase("CT")) {
                                    if (!cityidd.contains(locationid)) {
                                        cityidd.add(locationid);
                                        cityname.add(geotype);
                                    }
                                }
                                if (geoName.equalsIgnoreCase("AR")) {
                                    if (!areaNameId.contains(locationid)) {
                                        areaNameId.add(locationid);
                                        areaName.add(geotype);
                                    }
                                }
                            }
                        }
                        // A new adapter is set over the whole list, so the spinner shows every
                        // entry gathered so far for that level.
                        if (geoName.equalsIgnoreCase("C")) {
                            ArrayAdapter mAdapter = new ArrayAdapter(getCurrentContext(), android.R.layout.simple_spinner_item, countryname);
                            mAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            sp_country.setAdapter(mAdapter);
                        }
                        if (geoName.equalsIgnoreCase("Z")) {
                            ArrayAdapter mAdapter = new ArrayAdapter(getCurrentContext(), android.R.layout.simple_spinner_item, zonename);
                            mAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            sp_zone.setAdapter(mAdapter);
                        }
                        if (geoName.equalsIgnoreCase("ST")) {
                            ArrayAdapter mAdapter = new ArrayAdapter(getCurrentContext(), android.R.layout.simple_spinner_item, statename);
                            mAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            sp_state.setAdapter(mAdapter);
                        }
                        if (geoName.equalsIgnoreCase("CT")) {
                            ArrayAdapter mAdapter = new ArrayAdapter(getCurrentContext(), android.R.layout.simple_spinner_item, cityname);
                            mAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            sp_city.setAdapter(mAdapter);
                        }
                        if (geoName.equalsIgnoreCase("AR")) {
                            ArrayAdapter mAdapter = new ArrayAdapter(getCurrentContext(), android.R.layout.simple_spinner_item, areaName);
                            mAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            sp_area.setAdapter(mAdapter);
                        }
                        // Every outcome hides pb_geo; with several requests running, the first one
                        // to finish hides it while the others may still be pending.
                        pb_geo.setVisibility(View.GONE);
                    }
                } else if (o == null) {
                    pb_geo.setVisibility(View.GONE);
                    Toast.makeText(getCurrentContext(), getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
                }

            }
        });
        LinkedHashMap<String, Object> request = new LinkedHashMap<>();
        SharedPreferences prefs = this.getSharedPreferences("PASSWORD", Context.MODE_PRIVATE);
        try {
            request.put("ContactType", contactType);
            request.put("GeoType", geoName);
            request.put("GeoID", geoId);
            request.put("ContactID", contactId);
            request.put("StateID", stateId);
            request.put("CityID", cityId);
            request.put("AreaID", areaId);
            request.put("AMID", amid);
            request.put("UserID", prefs.getString("username", ""));
            request.put("Password", prefs.getString("password", ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses a different service and component resource from the customer calls, with the method
        // GetGeographyByLogin_NEW.
        asyncTask.setConfig(getResources().getString(R.string.ipaddress),
                getResources().getString(R.string.Webservice_mis_android),
                getResources().getString(R.string.nameSpace),
                "GetGeographyByLogin_NEW", getResources().getString(R.string.soapcomponent_androidmis));

        asyncTask.sendData(request);
        asyncTask.execute();
    }

    /**
     * Loads account types for the bank sheet and rebuilds its spinner list behind the "Please
     * Select" placeholder, keeping the names and IDs parallel.
     */
    private void GetAccountType() {
        GetDataFromNetwork asyncTask = new GetDataFromNetwork(this, 0,
                "Loading Account Type..", new GetDataCallBack() {


            @Override
            public void processResponse(Object o) {
                if (o != null) {
                    aaccounttypelist.clear();
                    aaccounttypelist = new FetchingdataParser().getaccounttype(o.toString());
                    // An empty parse shows a toast and sets no adapter, so the new sheet's account
                    // type spinner stays empty.
                    if (aaccounttypelist.size() == 0) {
                        Toast.makeText(ExternalCustomerDetailsUpdateActivity.this, getResources().getString(R.string.message4) + "2", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only "Please Select" stays from an earlier opening of the sheet.
                        accounttypelist.subList(1, accounttypelist.size()).clear();
                        accounttypeidlist.subList(1, accounttypeidlist.size()).clear();
                        for (HashMap<String, Object> hm : aaccounttypelist) {

                            String accounttype = (String) hm.get("AccountType");
                            String accounttypeid = (String) hm.get("AccountTypeID");
                            // Rows are added without a null or duplicate check, one name and one
                            // ID per row, so the two lists stay the same length.
                            accounttypelist.add(accounttype);
                            accounttypeidlist.add(accounttypeid);
                        }

                        ArrayAdapter mAdapter = new ArrayAdapter(getCurrentContext(), android.R.layout.simple_spinner_item, accounttypelist);
                        mAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                        sp_saving.setAdapter(mAdapter);
                    }
                } else if (o == null) {
                    Toast.makeText(ExternalCustomerDetailsUpdateActivity.this, getResources()
                            .getString(R.string.error4), Toast.LENGTH_SHORT).show();
                }

            }
        });
        LinkedHashMap<String, Object> request = new LinkedHashMap<>();
        SharedPreferences prefs = this.getSharedPreferences("PASSWORD", Context.MODE_PRIVATE);
        try {
            request.put("UserID", prefs.getString("username", ""));
            request.put("Password", prefs.getString("password", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncTask.setConfig(getResources().getString(R.string.ipaddress),
                getResources().getString(R.string.webService),
                getResources().getString(R.string.nameSpace),
                "GetAccountType", getResources().getString(R.string.soapcomponent));
        asyncTask.sendData(request);
        asyncTask.execute();
    }

    /**
     * Refills the bank sheet from the BANK preferences when the activity comes back to the
     * foreground, such as after BankSearch. The sheet fields are null until bank_ini_bottomsheet
     * has run once, and the empty catch absorbs the resulting exception.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            et_d_IFSCCode.setText(bankdetails.getString("ifsc", ""));
            et_d_BankName.setText(bankdetails.getString("bankname", ""));
            et_d__BranchName.setText(bankdetails.getString("branchname", ""));
        } catch (Exception e) {
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves width and height, so a 4000x3000 photo decodes as 2000x1500, a
        // quarter of the pixels.
        options.inSampleSize=2;
        // Only a successful result for the capture request is handled; a cancelled capture keeps
        // the previous image.
        if (requestCode == CAMERA_PIC_REQUEST_EXTRA1 && resultCode == RESULT_OK) {
            try{
                FileInputStream fis=new FileInputStream(extra1);
                // The new bitmap replaces decodedImage, so the zoom dialog and the next update
                // both use the photo.
                decodedImage=BitmapFactory.decodeStream(fis, null, options);
                im_doc.setImageBitmap(decodedImage);
                fis.close();
            }catch(FileNotFoundException e){
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }catch(IOException e){
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Compresses the bitmap to JPEG at quality 70 in memory and returns the bytes. Closing a
     * ByteArrayOutputStream has no effect, so the catch exists only because close declares
     * IOException.
     */
    public byte[] getByteArray(Bitmap sourceBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageByteArray = baos.toByteArray();
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageByteArray;
    }

    /**
     * Loads identity document types into the verification spinner of the main layout. The ID list
     * holds each row's IdentityType value and the name list its IdentityNo value, so the spinner
     * shows the IdentityNo values.
     */
    private void GetVerificationDoctypeList() {
        GetDataFromNetwork asyncTask = new GetDataFromNetwork(this, 0,
                "Loading Account Type..", new GetDataCallBack() {

            @Override
            public void processResponse(Object o) {
                if (o != null) {
                    VerificationDoctypeList.clear();
                    VerificationDoctypeList = new FetchingdataParser().getverificationtype(o.toString());
                    // An empty parse shows a toast and leaves the spinner and both lists
                    // unchanged.
                    if (VerificationDoctypeList.size() == 0) {
                        Toast.makeText(ExternalCustomerDetailsUpdateActivity.this, getResources().getString(R.string.message4) + "2", Toast.LENGTH_SHORT).show();
                    } else {
                        for (HashMap<String, Object> hm : VerificationDoctypeList) {
                            String IdentityNo = (String) hm.get("IdentityNo");
                            String IdentityType = (String) hm.get("IdentityType");
                            // Deduplicated by the IdentityType value, so the same type is never
                            // listed twice and the name and ID lists stay aligned.
                            if (!verificationid.contains(IdentityType)) {
                                verificationid.add(IdentityType);
                                verificationname.add(IdentityNo);
                            }
                        }
                        ArrayAdapter mAdapter = new ArrayAdapter(getCurrentContext(), android.R.layout.simple_spinner_item, verificationname);
                        mAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                        sp_verification_doc.setAdapter(mAdapter);
                    }
                } else if (o == null) {
                    Toast.makeText(ExternalCustomerDetailsUpdateActivity.this, getResources()
                            .getString(R.string.error4), Toast.LENGTH_SHORT).show();
                }

            }
        });

        LinkedHashMap<String, Object> request = new LinkedHashMap<>();
        SharedPreferences prefs = this.getSharedPreferences("PASSWORD", Context.MODE_PRIVATE);
        try {
            request.put("UserID", prefs.getString("username", ""));
            request.put("Password", prefs.getString("password", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncTask.setConfig(getResources().getString(R.string.ipaddress),
                getResources().getString(R.string.webService),
                getResources().getString(R.string.nameSpace),
                "GetVerificationDoctypeList", getResources().getString(R.string.soapcomponent));
        asyncTask.sendData(request);
        asyncTask.execute();

    }
}
