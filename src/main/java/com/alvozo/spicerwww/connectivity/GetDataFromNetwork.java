/*
 * Calls run in this order: construct with a callback, setConfig, sendData, then execute.
 * onPreExecute shows a dialog on the UI thread that cannot be cancelled. doInBackground builds a
 * SOAP 1.1 request from the map and posts it. onPostExecute dismisses the dialog and calls the
 * callback. As an AsyncTask, each instance runs once.
 */
package com.alvozo.spicerwww.connectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.alvozo.spicerwww.activity.GetDataCallBack;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls one SOAP method in the background behind a progress dialog and hands the response to
 * the callback on the UI thread: a SoapPrimitive (its text) or a SoapObject for a complex
 * result; null when the call fails.
 */
public class GetDataFromNetwork extends AsyncTask<Void, Void, Object> {

	private Context context;
	private String message;
	private GetDataCallBack callBack;
	private ProgressDialog progressDialog;
	private String url, nameSpace, methodName, soapAction;
	/**
	 * Empty by default, so a call made without sendData still goes out, with no parameters.
	 */
	private LinkedHashMap<String, Object> requestData = new LinkedHashMap<String, Object>();

	public GetDataFromNetwork(Context context, int requestCode, String message, GetDataCallBack callBack) {
		this.context = context;
		this.message = message;
		this.callBack = callBack;
	}

	/** The URL is http:// + ip + path; the SOAP action nameSpace + component + method. */
	public void setConfig(String ip, String path, String nameSpace, String methodName, String component) {
		this.url = "http://" + ip + path;
		this.nameSpace = nameSpace;
		this.methodName = methodName;
		this.soapAction = nameSpace + component + methodName;
	}

	/** The parameters, sent in the map's order and named by its keys. */
	public void sendData(LinkedHashMap<String, Object> requestData) {
		this.requestData = requestData;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(message);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			SoapObject request = new SoapObject(nameSpace, methodName);
			for (Map.Entry<String, Object> entry : requestData.entrySet()) {
				// Added in the map's insertion order, with each value as stored, String or
				// Integer.
				request.addProperty(entry.getKey(), entry.getValue());
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// ksoap2's flag for .NET-style services.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(url).call(soapAction, envelope);
			// The result is text as a SoapPrimitive or a structure as a SoapObject; callers read
			// it through toString.
			return envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, in the network or a SOAP fault, becomes null, which callers treat as a
			// failed call.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object response) {
		// Dismissed before the callback, so the callback's dialog or new screen is not covered by
		// it.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		callBack.processResponse(response);
	}
}
