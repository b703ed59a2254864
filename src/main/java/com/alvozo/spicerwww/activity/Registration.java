/*
 * Runs a retailer registration form: it loads contact types and a state, city and area chain from
 * SOAP services into spinners, checks the entries, and posts the new contact. Each spinner is
 * backed by a pair of parallel id and name lists, and a selected position is turned back into an
 * id through the id list. Choosing a state loads its cities, and choosing a city loads its areas,
 * through one shared geography request. A button click runs validation, then getScreenData to fill
 * the request map, then startNextScreen. That step asks whether the mobile number already exists
 * and only saves through postalldata when it does not.
 */
package com.alvozo.spicerwww.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;
import com.alvozo.spicerwww.parser.FetchingdataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.ksoap2.serialization.SoapObject;

public class Registration extends BaseActivity
{
    private EditText contactname, mobilenumber, garagename;
    private Spinner contacttypespinner;
    /**
     * Rows parsed from the contact-type response; replaced on each response, and only read while
     * building the two lists below.
     */
    private ArrayList<HashMap<String, Object>> contacttypelist = new ArrayList<HashMap<String, Object>>();
    /**
     * Parallel lists for the contact-type spinner: index n of contacttype is shown, and index n of
     * contacttypeid is sent as that row's ContactType.
     */
    private ArrayList<String> contacttype, contacttypeid;
    private Button addretailerContact;

    /**
     * Parsed rows of the latest geography response, shared by the state, city and area requests.
     */
    private ArrayList<HashMap<String, Object>> arealist;
    /**
     * Three parallel id and name pairs for the area, city and state spinners; a spinner position
     * indexes both lists of its pair.
     */
    private ArrayList<String> areaname;
    private ArrayList<String> areaidd;
    private ArrayList<String> cityname;
    private ArrayList<String> cityidd;
    private ArrayList<String> statename;
    private ArrayList<String> stateidd;

    private Spinner cityspinner;
    private Spinner statespinner;
    private Spinner areaspinner;
    private ArrayAdapter<String> AMAdapter;

    /**
     * Builds the form and wires the state and city listeners. Both contact-type lists are seeded
     * with a placeholder at index 0 before the request starts, so parsed types begin at position 1
     * and validation can treat position 0 as nothing chosen.
     */
    @Override
    public void inti()
    {
        setContentView(R.layout.activity_registration);
        setCurrentContext(this);
        contacttypespinner = findViewById(R.id.retailertypespinner);
        contactname = findViewById(R.id.contactname);
        garagename = findViewById(R.id.garagename);
        mobilenumber = findViewById(R.id.mobilenumber);
        addretailerContact = findViewById(R.id.registeredContactBT);
        addretailerContact.setOnClickListener(this);
        contacttype = new ArrayList<String>();
        contacttype.add("Please Select");
        contacttypeid = new ArrayList<String>();
        contacttypeid.add("0");
        getContactTypeList();
        arealist = new ArrayList<HashMap<String,Object>>();
        areaname = new ArrayList<String>();
        areaidd = new ArrayList<String>();
        cityname = new ArrayList<String>();
        cityidd = new ArrayList<String>();
        statename = new ArrayList<String>();
        stateidd = new ArrayList<String>();
        statespinner = findViewById(R.id.statespinner);
        statespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
                try {
                    // Position 0 is ignored, which also skips the selection event a spinner can
                    // report for its first row when an adapter is set.
                    if (i != 0) {
                        // Old cities and areas are dropped and the area spinner is hidden, so a
                        // stale area from the previous state cannot stay on screen; the city
                        // spinner keeps its old adapter until the new response arrives.
                        cityidd.clear();
                        cityname.clear();
                        areaidd.clear();
                        areaname.clear();
                        areaspinner.setVisibility(View.GONE);
                        // Requests cities ("CT"), passing the chosen state id both as GeoID and as
                        // StateID.
                        GetMappedGeographyForLogin("MM","CT",stateidd.get(statespinner.getSelectedItemPosition()),"0",stateidd.get(statespinner.getSelectedItemPosition()),"0");
                    }
                } catch (Exception e)
                {
                    e.getMessage();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView){

            }
        });
        cityspinner = findViewById(R.id.cityspinner);
        cityspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l){
                if (i != 0) {

                    // Only areas are reset here; the city and state lists stay as they are,
                    // because the area request needs both ids.
                    areaidd.clear();
                    areaname.clear();
                    // Requests areas ("AR") with GeoID "0", filtering by the selected state and
                    // city ids.
                    GetMappedGeographyForLogin("MM","AR","0","0",stateidd.get(statespinner.getSelectedItemPosition()),cityidd.get(cityspinner.getSelectedItemPosition()));
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView){

            }
        });
        areaspinner = findViewById(R.id.areaspinner);
    }

    /**
     * Fills the contact-type spinner from the GetContactType service; the callback gets the raw
     * response, or null when nothing came back.
     */
    private void getContactTypeList()
    {
        GetDataFromNetwork network = new GetDataFromNetwork(this, 0, "Loading Contact Type..", new GetDataCallBack()
        {
            @Override
            public void processResponse(Object response)
            {
                if (response != null)
                {
                    // The old list is cleared before the parser's new list replaces it.
                    contacttypelist.clear();
                    FetchingdataParser finaldata = new FetchingdataParser();
                    contacttypelist = finaldata.getdealerparser(response.toString());
                    if (contacttypelist.size() == 0)
                    {
                        // An empty parse shows message4 with "2" appended, while the geography
                        // request appends "4" for the same case.
                        Toast.makeText(Registration.this, getResources().getString(R.string.message4) + "2", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        for (HashMap<String, Object> conatcttypemap : contacttypelist)
                        {
                            String contacttypename = (String) conatcttypemap.get("ContactType");
                            String contactid = (String) conatcttypemap.get("ContactTypeID");
                            // Deduplicated by id, each name added with its id, so positions in
                            // the two lists match.
                            if (!contacttypeid.contains(contactid))
                            {
                                contacttypeid.add(contactid);
                                contacttype.add(contacttypename);
                            }
                        }
                        // Each remove(String) drops the first entry equal to that value, not an
                        // index. For example, with contacttype ["Please Select","Dealer","X"] and
                        // contacttypeid ["0","14","15"], the pairs become ["Please Select","X"]
                        // and ["0","15"], and position 1 then maps to "15".
                        contacttype.remove("Dealer");
                        contacttypeid.remove("14");
                        contacttype.remove("Other");
                        contacttypeid.remove("18");
                        contacttype.remove("WholeSeller");
                        contacttypeid.remove("19");
                        contacttype.remove("Semi WholeSeller");
                        contacttypeid.remove("20");
                        // The adapter is built only after the lists are complete; it wraps
                        // contacttype directly.
                        ArrayAdapter<String> contacttypeitem = new ArrayAdapter<String>(getCurrentContext(), android.R.layout.simple_spinner_item, contacttype);
                        contacttypeitem.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                        contacttypespinner.setAdapter(contacttypeitem);
                    }
                }
                else if (response == null)
                {
                    Toast.makeText(Registration.this, getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // This request sends fixed UserID and Password values, unlike the geography request, which
        // reads the stored login.
        LinkedHashMap<String, Object> parameter = new LinkedHashMap<String, Object>();
        try
        {
            parameter.put("UserID","7");
            parameter.put("Password","0KFIRBUi5UH+bpz7vDviSL==");
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // Arguments are the server address, service, namespace, SOAP method name and component,
        // all but the method name taken from string resources.
        network.setConfig(getResources().getString(R.string.ipaddress), getResources().getString(R.string.webService), getResources().getString(R.string.nameSpace), "GetContactType", getResources().getString(R.string.soapcomponent));
        network.sendData(parameter);
        network.execute();
    }

    @Override
    public void setDataOnScreen()
    {
        super.setDataOnScreen();
        // Starts the geography chain by loading states ("ST") with every id set to "0"; cities and
        // areas load later from the spinner listeners.
        GetMappedGeographyForLogin("MM","ST","0","0","0","0");
    }

    /**
     * One request for all three levels. The geography code picks which id and name pair the
     * response fills and which spinner gets a new adapter: "ST", "CT" or "AR", compared ignoring
     * case.
     */
    private void GetMappedGeographyForLogin(final String contacttype, final String geography, final String geoid, final String contactid, final String stateid, final String cityid) {

        GetDataFromNetwork netowork = new GetDataFromNetwork(getCurrentContext(), 0, "Loading  Details..", new GetDataCallBack() {
            public void processResponse(Object result) {
                if (result != null) {

                    arealist.clear();
                    FetchingdataParser finaldata1 = new FetchingdataParser();
                    arealist = finaldata1.getarealistparser(result.toString());
                    if (arealist.size() == 0) {
                        Toast.makeText(getCurrentContext(), getResources().getString(R.string.message4)+"4", Toast.LENGTH_SHORT).show();
                    } else {
                        for (HashMap<String, Object> areamap : arealist) {
                            // The id comes from LocationID and the shown name from GeoType. Rows
                            // missing either value are skipped, and a repeated id is added only
                            // once, so the pair lists stay aligned.
                            String locationid = (String) areamap.get("LocationID");
                            String locationname = (String) areamap.get("GeoType");
                            if(locationid!=null&&locationname!=null)
                            {
                                if(geography.equalsIgnoreCase("ST"))
                                {
                                    if (!stateidd.contains(locationid))
                                    {
                                        stateidd.add(locationid);
                                        statename.add(locationname);
                                    }
                                }
                                else if (geography.equalsIgnoreCase("CT"))
                                {
                                    if (!cityidd.contains(locationid))
                                    {
                                        cityidd.add(locationid);
                                        cityname.add(locationname);
                                    }
                                }
                                else if (geography.equalsIgnoreCase("AR"))
                                {
                                    if (!areaidd.contains(locationid))
                                    {
                                        areaidd.add(locationid);
                                        areaname.add(locationname);
                                    }
                                }
                            }
                        }
                        // The adapter wraps the filled list for the requested level only; the
                        // other spinners keep their current adapters.
                        if(geography.equalsIgnoreCase("ST"))
                        {
                            ArrayAdapter<String> stateitem = new ArrayAdapter<String>(getCurrentContext(), android.R.layout.simple_spinner_item, statename);
                            stateitem.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            statespinner.setAdapter(stateitem);
                        }
                        if(geography.equalsIgnoreCase("CT"))
                        {
                            ArrayAdapter<String> cityitem = new ArrayAdapter<String>(getCurrentContext(), android.R.layout.simple_spinner_item, cityname);
                            cityitem.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            cityspinner.setAdapter(cityitem);
                        }
                        if(geography.equalsIgnoreCase("AR"))
                        {
                            ArrayAdapter<String> areaitem = new ArrayAdapter<String>(getCurrentContext(), android.R.layout.simple_spinner_item, areaname);
                            areaitem.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                            areaspinner.setAdapter(areaitem);
                            // The area spinner is shown only once areas have loaded, undoing the
                            // hide done when the state changes.
                            areaspinner.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (result == null) {
                    Toast.makeText(getCurrentContext(), getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
                }
            }
        });
        LinkedHashMap<String, Object> parameter = new LinkedHashMap<String, Object>();
        // Login values come from the "PASSWORD" preferences under "username" and "password", and
        // fall back to "" when absent.
        SharedPreferences settings = getSharedPreferences("PASSWORD", MODE_PRIVATE);
        try {
            parameter.put("ContactType", contacttype);
            parameter.put("GeoType", geography);
            parameter.put("GeoID", geoid);
            parameter.put("ContactID", contactid);
            parameter.put("StateID",stateid);
            parameter.put("CityID",cityid);
            parameter.put("UserID", settings.getString("username", ""));
            parameter.put("Password", settings.getString("password", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call uses the Webservice_mis_android and soapcomponent_androidmis resources instead
        // of the webService and soapcomponent pair used by the other three requests.
        netowork.setConfig(getResources().getString(R.string.ipaddress), getResources().getString(R.string.Webservice_mis_android), getResources().getString(R.string.nameSpace), "GetGeographyByLogin_NEW", getResources().getString(R.string.soapcomponent_androidmis));
        netowork.sendData(parameter);
        netowork.execute();
    }

    /**
     * Checks every field rather than stopping at the first failure. Text fields get inline errors,
     * while spinner problems are collected into one toast.
     */
    @Override
    public boolean validation()
    {
        boolean isvalid = true;
        // The message starts as error3 and each missing spinner's label is appended, so an
        // unchanged message means every spinner passed.
        String errormessage = getStringFromResource(R.string.error3);
        if (contactname.length() == 0)
        {
            isvalid = false;
            contactname.setError(getStringFromResource(R.string.contactname));
        }
        // Needs at least 10 characters; a 9-digit number fails, while any longer length passes
        // because no upper bound is checked.
        if (mobilenumber.length() == 0||mobilenumber.length()<10)
        {
            isvalid = false;
            mobilenumber.setError(getStringFromResource(R.string.mobilenumber));
        }
        // INVALID_POSITION covers a spinner with no selection, for example while its adapter is
        // still empty.
        if (contacttypespinner.getSelectedItemPosition() == 0 || contacttypespinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
        {
            isvalid = false;
            errormessage = errormessage.concat(getStringFromResource(R.string.contacttype));
        }
        if (statespinner.getSelectedItemPosition() == 0 || statespinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
        {
            isvalid = false;
            errormessage = errormessage.concat(getStringFromResource(R.string.state));
        }
        if (cityspinner.getSelectedItemPosition() == 0 || cityspinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
        {
            isvalid = false;
            errormessage = errormessage.concat(getStringFromResource(R.string.city));
        }
        // The area check applies even while the area spinner is hidden, so a state must be
        // re-followed by a city and area choice.
        if (areaspinner.getSelectedItemPosition() == 0 || areaspinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION)
        {
            isvalid = false;
            errormessage = errormessage.concat(getStringFromResource(R.string.area));
        }
        // The toast appears only when a spinner label was appended; text-field errors alone show
        // no toast.
        if (!errormessage.equals(getStringFromResource(R.string.error3)))
        {
            Toast.makeText(getCurrentContext(), errormessage, Toast.LENGTH_SHORT).show();
        }
        return isvalid;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.registeredContactBT) {
            if (validation()) {
                getScreenData();
                startNextScreen();
            }
        }
    }

    /**
     * Builds the SaveRetailerNew payload in the request map. Ids are looked up by spinner position
     * in the parallel lists, so each position must still be valid, which validation ensures.
     */
    @Override
    public void getScreenData()
    {
        super.getScreenData();
        // Clearing first keeps keys from an earlier attempt out of this payload.
        getRequestDataMap().clear();
        getRequestDataMap().put("RetailerId", "0");
        getRequestDataMap().put("Code", "0");
        getRequestDataMap().put("Name",contactname.getText().toString());
        getRequestDataMap().put("ContactType",contacttypeid.get(contacttypespinner.getSelectedItemPosition()));
        // Fields the form does not collect get fixed values. BankBranchId, AccountNumber and
        // BankID are put as Integer 0, while the rest are strings.
        getRequestDataMap().put("Address","");
        getRequestDataMap().put("Country", "0");
        getRequestDataMap().put("Zone", "0");
        getRequestDataMap().put("State",stateidd.get(statespinner.getSelectedItemPosition()));
        getRequestDataMap().put("District", "0");
        getRequestDataMap().put("City",cityidd.get(cityspinner.getSelectedItemPosition()));
        getRequestDataMap().put("Area",areaidd.get(areaspinner.getSelectedItemPosition()));
        getRequestDataMap().put("Pincode", "0");
        getRequestDataMap().put("PhoneNo", mobilenumber.getText().toString());
        getRequestDataMap().put("bAuthorized", "0");
        getRequestDataMap().put("AccountHolderName", " ");
        getRequestDataMap().put("BankBranchId", 0);
        getRequestDataMap().put("AccountType", "0");
        getRequestDataMap().put("AccountNumber", 0);
        getRequestDataMap().put("CreatedBy", "0");
        getRequestDataMap().put("IdentityType", "0");
        getRequestDataMap().put("IdentityNo", "");
        getRequestDataMap().put("ISIndividula", "0");
        getRequestDataMap().put("BankID", 0);
        getRequestDataMap().put("DOB", "01/01/1900");
        getRequestDataMap().put("IsActive", "0");
        getRequestDataMap().put("ContactId", "0");
        getRequestDataMap().put("AreaManagerId", "0");
        getRequestDataMap().put("ATMNo", " ");
        getRequestDataMap().put("IsATM", "false");
        // A blank garage name is sent as a single space instead of an empty string.
        if(garagename.length()>0)
        {
            getRequestDataMap().put("GarageName", garagename.getText().toString());
        }
        else
        {
            getRequestDataMap().put("GarageName", " ");
        }
        try
        {
            // Same fixed credentials as the contact-type request.
            getRequestDataMap().put("UserID", "7");
            getRequestDataMap().put("Password", "0KFIRBUi5UH+bpz7vDviSL==");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs the base step, then starts the duplicate-number check, which leads to the save.
     */
    @Override
    public void startNextScreen() {
        super.startNextScreen();
        postAfterMobileValidation();
    }

    //first check whether the mobile number exists or not
    void postAfterMobileValidation() {
        GetDataFromNetwork network = new GetDataFromNetwork(this, 0, "Validating Mobile Number Please wait..", new GetDataCallBack() {
            @Override
            public void processResponse(Object object) {
                // No response shows the connection error. A response of "1" means the number exists.
                // The dialog only closes, and the user stays on the form. Any other response goes on
                // to the save.
                if(object == null)
                {
                    Toast.makeText(getCurrentContext(), getResources().getString(R.string.error4), Toast.LENGTH_SHORT).show();
                }
                else if(object.toString().equals("1"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentContext());
                    builder.setTitle(getStringFromResource(R.string.error6));
                    builder.setCancelable(false);
                    builder.setMessage(getStringFromResource(R.string.message6));
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                else {
                    postalldata();
                }
            }
        });
        LinkedHashMap<String, Object> parameter = new LinkedHashMap<String, Object>();
        try {
            // Sends the number stored by getScreenData, not the live field text, with single-space
            // user and password values.
            parameter.put("MobileNumber", getRequestDataMap().get("PhoneNo"));
            parameter.put("UserID"," ");
            parameter.put("Password"," ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calls IsContactExist on the same service as the contact-type and save requests.
        network.setConfig(getResources().getString(R.string.ipaddress), getResources().getString(R.string.webService), getResources().getString(R.string.nameSpace), "IsContactExist", getResources().getString(R.string.soapcomponent));
        network.sendData(parameter);
        network.execute();
    }

    //post after the mobile validation
    private void postalldata() {
        GetDataFromNetwork network = new GetDataFromNetwork(this, 0, "Uploading data Please wait..", new GetDataCallBack() {
            @Override
            public void processResponse(Object object) {
                // A response that is not a SoapObject makes the cast throw. The exception is
                // caught, soapobject stays null, and the finally block shows the error dialog.
                SoapObject soapobject=null;
                try
                {
                    soapobject=(SoapObject) object;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentContext());
                    if(soapobject==null)
                    {
                        builder.setTitle(getStringFromResource(R.string.error6));
                        // A non-null response that failed the cast is shown as text, and a null
                        // response shows the connection error.
                        if(object!=null)
                        {
                            builder.setMessage(object.toString());
                        }
                        else
                        {
                            builder.setMessage(getStringFromResource(R.string.error4));
                        }
                    }
                    else {
                        // The user code shown is the mobile number currently in the form field.
                        builder.setMessage("Welcome !!! Your User Code is: "+mobilenumber.getText().toString()+" and password is: <DEFAULT_PASSWORD> . Kindly update profile.");
                    }
                    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Registration.this, LoginActivity.class);
                            // NEW_TASK with CLEAR_TASK starts LoginActivity as the root of a fresh
                            // task, so back cannot return to this form after success or failure.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        });
        network.setConfig(getResources().getString(R.string.ipaddress),getResources().getString(R.string.webService), getResources().getString(R.string.nameSpace),"SaveRetailerNew", getResources().getString(R.string.soapcomponent));
        network.sendData(getRequestDataMap());
        network.execute();
    }

    @Override
    public void onBackPressed()
    {
        // Calls finish() after the base handling so the form closes whatever the base class does
        // on back.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
}
