/*
 * Collects a bank account holder name, an account number typed twice, an IFSC code and a document
 * image, then uploads them in a SOAP call named UpdateBankDetail. The submit button runs
 * validation and then checks that both account numbers match, ignoring case; only then does
 * getScreenData fill the request map and startNextScreen call postalldata. The document image
 * reaches mbitmap in onActivityResult, either from the camera file or from the gallery URI.
 * getByteArray then turns it into JPEG bytes for the request. Both response dialogs set RESULT_OK
 * and finish the screen when OK is tapped.
 */
package com.alvozo.spicerwww.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvozo.spicerwww.R;
import com.alvozo.spicerwww.connectivity.GetDataFromNetwork;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.ksoap2.serialization.SoapObject;

public class AddBankDetails extends BaseActivity {

	private static final int BANK_SEARCH_REQUEST_CODE = 23465;

	String pointHolderID, pointHolderTypeID;
	Button addretailerContact, search;
	SharedPreferences bankdetails;
	String areaidforbackpress;

	EditText bankaccountholder, bankaccountnumber, bankaccountnumber2,
			atmCardNo, ifsccode;
	Button btn_takephoto, btn_takephotoGallary;
	String IFsccode;
	LinearLayout banklayout;
	EditText verificationdoc;
	private ImageView mDocImage;
	private Bitmap mbitmap;

	/**
	 * The request codes let onActivityResult tell a camera result from a gallery result.
	 */
	private static final int CAPTURE_IMAGE_CAMERA = 1;
	private static final int CAPTURE_IMAGE_GALLARY = 2;
	String checkaction = "";

	/**
	 * One fixed path under external storage. The camera writes its photo here, and
	 * onActivityResult reads it back, so each new photo overwrites the last.
	 */
	File file = new File(Environment.getExternalStorageDirectory()
			+ "/doc.jpeg");

	@Override
	public void inti() {
		setContentView(R.layout.activity_add_bank_details);
		setCurrentContext(this);

		// If there are no extras, both IDs stay null. If a key is absent, the ID becomes an empty
		// string. The keys are read exactly as written, including the trailing space, and the same
		// keys are used in getScreenData.
		Bundle b = getIntent().getExtras();

		if (b != null) {
			pointHolderID = b.getString("PointHolderID ", "");
			pointHolderTypeID = b.getString("PointHolderTypeID ", "");
		}

		banklayout = findViewById(R.id.bankLayout);
		bankaccountholder = findViewById(R.id.bankaccountholder);
		bankaccountnumber = findViewById(R.id.bankaccountnumber);
		bankaccountnumber2 = findViewById(R.id.bankaccountnumber2);
		ifsccode = findViewById(R.id.ifsccode);
		mDocImage = findViewById(R.id.img_attachment);
		verificationdoc = findViewById(R.id.verificationdoc);
		atmCardNo = findViewById(R.id.edttxt_atmCardNo);
		search = findViewById(R.id.search);
		search.setOnClickListener(this);
		btn_takephoto = findViewById(R.id.takephoto);
		btn_takephoto.setOnClickListener(this);
		btn_takephotoGallary = findViewById(R.id.takephotofromgallary);
		btn_takephotoGallary.setOnClickListener(this);

		addretailerContact = findViewById(R.id.addretailercontact);
		addretailerContact.setOnClickListener(this);
		bankdetails = getSharedPreferences("BANK",
				Context.MODE_PRIVATE);
		// Clears the BANK preferences each time the screen opens, so a branch ID or IFSC saved
		// earlier does not carry over into this submission.
		bankdetails.edit().clear().commit();

	}

	@Override
	public void setDataOnScreen() {
		super.setDataOnScreen();
	}

	/**
	 * Every check runs without returning early, so all empty fields are marked at once. For
	 * example, an empty name and a missing image give a field error plus a toast, and the method
	 * returns false.
	 */
	@SuppressLint("ShowToast")
	@Override
	public boolean validation() {
		boolean valid = true;
		if (bankaccountholder.length() == 0) {
			bankaccountholder.setError(getStringFromResource(R.string.account_holder_name));
			valid = false;
		}
		if (bankaccountnumber.length() == 0) {
			bankaccountnumber.setError(getStringFromResource(R.string.bank_acoount_number));
			valid = false;
		}

		if (bankaccountnumber2.length() == 0) {
			bankaccountnumber2.setError(getStringFromResource(R.string.bank_acoount_number));
			valid = false;
		}
		if (ifsccode.length() == 0) {
			ifsccode.setError(getStringFromResource(R.string.ifsc_code));
			valid = false;
		}
		// The image is required because getScreenData passes mbitmap to getByteArray, which
		// compresses it directly.
		if (mbitmap == null) {
			String errorMessage = getStringFromResource(R.string.take_image);

			Toast.makeText(getCurrentContext(), errorMessage,
					Toast.LENGTH_LONG).show();

			valid = false;
		}

		return valid;
	}

	@Override
	public void getScreenData() {
		super.getScreenData();
		// Clearing first keeps keys from an earlier submit out of this request.
		getRequestDataMap().clear();

		getRequestDataMap().put("PointHolderID ", pointHolderID);
		getRequestDataMap().put("PointHolderTypeID ", pointHolderTypeID);
		getRequestDataMap().put("BankAccountHolderName",
				bankaccountholder.getText().toString());
		// Comes from the BANK preferences and is an empty string when no branch ID has been stored
		// since inti cleared them.
		getRequestDataMap().put("BankBranchID",
				bankdetails.getString("branchnameid", ""));
		getRequestDataMap().put("BankAccountNo",
				bankaccountnumber.getText().toString());
		getRequestDataMap().put("Image", getByteArray(mbitmap));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// When this screen comes back to the front, a non-empty ifsc entry in the BANK preferences
		// fills the IFSC field. Because inti clears those preferences, any value found here was
		// written after the screen opened.
		if (!bankdetails.getString("ifsc", "").equalsIgnoreCase(""))
			ifsccode.setText(bankdetails.getString("ifsc", ""));
		else
			ifsccode.setText(IFsccode);
	}

	@Override
	public void startNextScreen() {
		super.startNextScreen();

		postalldata();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search:
			// Started without a request code, so no result arrives in onActivityResult; the screen
			// reads any chosen IFSC from preferences in onRestart instead.
			Intent search = new Intent(AddBankDetails.this, BankSearch.class);
			startActivity(search);

			break;

		case R.id.addretailercontact:
			if (validation()) {

				// The second account number field is only checked for emptiness in validation; the
				// match between the two numbers is checked here, before any data is gathered.
				if (!bankaccountnumber.getText().toString()
						.equalsIgnoreCase(bankaccountnumber2.getText().toString())) {

					Toast.makeText(currentContext,
							"Account number not matched", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				getScreenData();
				startNextScreen();
			}

			break;

		case R.id.takephoto:

			Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// The photo goes to the fixed file through the app's FileProvider authority, so the
			// camera app can write a file it could not reach by path.
			Uri photoURI = FileProvider.getUriForFile(
					AddBankDetails.this, "com.alvozo.spicerwww.provider", file);

			takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			startActivityForResult(takePhoto, CAPTURE_IMAGE_CAMERA);

			break;

		case R.id.takephotofromgallary:

			try {
				// If no app handles the GET_CONTENT request, the exception is printed and nothing
				// else happens.
				Intent takePhotoFromGallary = new Intent(
						Intent.ACTION_GET_CONTENT);
				takePhotoFromGallary.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(AddBankDetails.this, "com.alvozo.spicerwww.provider", file));
				takePhotoFromGallary.setType("image/*");
				startActivityForResult(takePhotoFromGallary,
						CAPTURE_IMAGE_GALLARY);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 halves both dimensions on decode, so a 4000x3000 photo becomes 2000x1500,
		// about a quarter of the pixels.
		options.inSampleSize = 2;
		InputStream stream = null;
		// Any result other than RESULT_OK, such as a cancel, leaves the previous image and bitmap
		// unchanged.
		if (resultCode == RESULT_OK) {

			if (requestCode == CAPTURE_IMAGE_CAMERA) {
				try {
					stream = new FileInputStream(file);
					mbitmap = BitmapFactory.decodeStream(stream, null, options);
					mDocImage.setImageBitmap(mbitmap);
					stream.close();
				} catch (FileNotFoundException e) {

					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();

					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();

					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();
				}

			} else if (requestCode == CAPTURE_IMAGE_GALLARY) {
				try {

					// Gallery images are read from the returned content URI rather than from the
					// fixed file, and they are decoded at full size.
					stream = getContentResolver().openInputStream(
							data.getData());
					Bitmap picked = BitmapFactory.decodeStream(stream);
					stream.close();
					// Frees the old bitmap once a new one is decoded.
					if (picked != null) {
						if (mbitmap != null) {
							mbitmap.recycle();
						}
						mbitmap = picked;
						mDocImage.setImageBitmap(mbitmap);
					}

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

	}

	private void postalldata() {

		GetDataFromNetwork dataFromNetwork = new GetDataFromNetwork(this,
				0, "Uploading data Please wait..",
				new GetDataCallBack() {

			@Override
			public void processResponse(Object response) {

				// The flag is set only after the cast succeeds. A response that is not a
				// SoapObject throws, and then the finally block shows the error dialog with the
				// response text.
				boolean responseReceived = false;
				try {
					SoapObject object = (SoapObject) response;
					responseReceived = true;

					AlertDialog.Builder responseAlert = new AlertDialog.Builder(
							getCurrentContext());

					// A null response casts without error, so it reaches this branch and shows the
					// error title with the error4 message.
					if (object == null) {
						responseAlert.setTitle(getStringFromResource(R.string.error6));
						if (response != null) {
							responseAlert.setMessage(response.toString());
						} else {
							responseAlert.setMessage(getStringFromResource(R.string.error4));
						}
					} else {
						responseAlert.setMessage("Bank details updated successfully.");

					}
					responseAlert.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {

							Intent i = new Intent();
							setResult(RESULT_OK, i);

							finish();
						}
					});

					responseAlert.setCancelable(false);
					responseAlert.show();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (!responseReceived) {

						AlertDialog.Builder responseAlert = new AlertDialog.Builder(
								getCurrentContext());

						responseAlert.setTitle(getStringFromResource(R.string.error6));
						if (response != null) {
							responseAlert.setMessage(response.toString());
						} else {
							responseAlert.setMessage(getStringFromResource(R.string.error4));
						}
						responseAlert.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent i = new Intent();
								setResult(RESULT_OK, i);

								finish();
							}
						});

						responseAlert.setCancelable(false);
						responseAlert.show();

					}
				}

			}
		});

		// The host, service path, namespace and component all come from string resources; only the
		// method name UpdateBankDetail is fixed here.
		dataFromNetwork.setConfig(
				getResources().getString(R.string.ipaddress),

				getResources()
				.getString(R.string.Webservice_mis_android), getResources()
				.getString(R.string.nameSpace), "UpdateBankDetail", getResources()
				.getString(R.string.soapcomponent_androidmis));

		// The map filled by getScreenData is handed to sendData before execute is called.
		dataFromNetwork.sendData(getRequestDataMap());
		dataFromNetwork.execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public byte[] getByteArray(Bitmap bitmap) {

		ByteArrayOutputStream baos;
		baos = new ByteArrayOutputStream();
		// Compresses to JPEG at quality 70; the bytes are copied out before close, which does
		// nothing on a ByteArrayOutputStream.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		byte[] bytearray = baos.toByteArray();

		try {

			baos.flush();

			baos.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return bytearray;
	}

}
