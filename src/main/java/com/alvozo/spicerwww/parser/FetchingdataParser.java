/*
 * Every public method goes through readTables. readTables parses the answer as XML and turns each
 * child element of the NewDataSet root into a map from child element name to text. columns keeps
 * chosen columns from each row, firstRow takes the first map, and the two model methods copy
 * columns into beans. When readTables returns null, the helpers give an empty list or map instead,
 * except getClaimDetails and getTrendList, which pass the null on.
 */
package com.alvozo.spicerwww.parser;

import com.alvozo.spicerwww.model.CustomerDetails;
import com.alvozo.spicerwww.model.ExternalCustomerMaster;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the service's list answers, <NewDataSet><Table><Column>value</Column>...</Table>...
 * </NewDataSet>, one Table a row, and maps the rows to the keys their screens read.
 */
public class FetchingdataParser {

	/** The rows of the document, column name to text; null when the text is no such document. */
	private static ArrayList<HashMap<String, String>> readTables(String response) {
		// Text that does not open with "<", such as an "@@ERROR --->" answer, returns null without
		// any parse attempt.
		if (response == null || !response.trim().startsWith("<")) {
			return null;
		}
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		try {
			// The string is turned into UTF-8 bytes for the parser.
			Element dataSet = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			// Only a NewDataSet root counts; any other root gives null.
			if (!"NewDataSet".equals(dataSet.getNodeName())) {
				return null;
			}
			for (Node table = dataSet.getFirstChild(); table != null; table = table.getNextSibling()) {
				// Text and whitespace between elements are skipped; every element child counts as
				// a row, whatever its name.
				if (table instanceof Element) {
					HashMap<String, String> row = new HashMap<String, String>();
					for (Node column = table.getFirstChild(); column != null; column = column.getNextSibling()) {
						if (column instanceof Element) {
							// A column repeated in one row keeps its last text; a column that is
							// absent is simply missing from the map.
							row.put(column.getNodeName(), column.getTextContent());
						}
					}
					// A Table with no column elements still adds an empty row.
					rows.add(row);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Malformed XML gives null as well.
			return null;
		}
		return rows;
	}

	/**
	 * Each row's named columns under the same names; a key's trailing space, as in "Amount ",
	 * stays on the key. An empty list when the text is no list.
	 */
	@SuppressWarnings("unchecked")
	private static <T> ArrayList<HashMap<String, T>> columns(String response, String... keys) {
		// Every output row has every key asked for, with null where the source row lacked that
		// column.
		ArrayList<HashMap<String, T>> list = new ArrayList<HashMap<String, T>>();
		ArrayList<HashMap<String, String>> rows = readTables(response);
		for (HashMap<String, String> row : rows == null ? new ArrayList<HashMap<String, String>>() : rows) {
			HashMap<String, T> item = new HashMap<String, T>();
			for (String key : keys) {
				// The lookup uses the trimmed key but the map stores the key as given, so "Amount
				// " reads column Amount and is stored under "Amount ". The cast is unchecked; the
				// values are always Strings.
				item.put(key, (T) row.get(key.trim()));
			}
			list.add(item);
		}
		return list;
	}

	/** The first row, or an empty map. */
	private static HashMap<String, String> firstRow(String response) {
		ArrayList<HashMap<String, String>> rows = readTables(response);
		// Gives an empty map both when there is no document and when the document has no rows.
		return rows == null || rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
	}

	public HashMap<String, String> getLoginDetails(String response) {
		return firstRow(response);
	}

	public HashMap<String, String> getRedeemedCoupon(String response) {
		return firstRow(response);
	}

	public HashMap<String, Object> getOTP(String response) {
		// The same entries, copied into a map with Object values.
		return new HashMap<String, Object>(firstRow(response));
	}

	public ArrayList<HashMap<String, Object>> getdealerparser(String response) {
		return columns(response, "ContactType", "ContactTypeID");
	}

	public static ArrayList<HashMap<String, Object>> getarealistparser(String response) {
		return columns(response, "LocationID", "GeoType");
	}

	public ArrayList<HashMap<String, Object>> getaccounttype(String response) {
		return columns(response, "AccountType", "AccountTypeID");
	}

	public ArrayList<HashMap<String, Object>> getverificationtype(String response) {
		return columns(response, "IdentityNo", "IdentityType");
	}

	public static ArrayList<HashMap<String, String>> getAMMappedCity(String response) {
		return columns(response, "City", "ID");
	}

	public ArrayList<HashMap<String, String>> getBankBranchList(String response) {
		return columns(response, "BankName", "BranchName", "IFSCCode", "BankBranchID");
	}

	public ArrayList<HashMap<String, String>> getClaimCoupon(String response) {
		// Three of these keys keep a trailing space, so readers must use "ProductCode ", "Amount "
		// and "ClaimStatus ".
		return columns(response, "CouponCode", "ProductCode ", "Amount ", "ClaimStatus ");
	}

	public static ArrayList<HashMap<String, String>> getClaimDetails(String response) {
		// Returns every column of every row, and null rather than an empty list when the answer
		// has no table.
		return readTables(response);
	}

	public static ArrayList<HashMap<String, String>> getTrendList(String response) {
		return readTables(response);
	}

	public static ArrayList<ExternalCustomerMaster> getExternalcustomerMAsterList(String response) {
		ArrayList<ExternalCustomerMaster> list = new ArrayList<ExternalCustomerMaster>();
		ArrayList<HashMap<String, String>> rows = readTables(response);
		for (HashMap<String, String> row : rows == null ? new ArrayList<HashMap<String, String>>() : rows) {
			ExternalCustomerMaster customer = new ExternalCustomerMaster();
			customer.setCustomer(row.get("Customer"));
			customer.setMobileNo(row.get("MobileNo"));
			customer.setAddress(row.get("Address"));
			customer.setCity(row.get("City"));
			customer.setArea(row.get("Area"));
			customer.setEmail(row.get("Email"));
			customer.setBirthday(row.get("Birthday"));
			customer.setCategory(row.get("Category"));
			customer.setAvgcallsperyear(row.get("AvgCallsPerYear"));
			customer.setLastcalldate(row.get("LastCallDate"));
			// The two value columns are parsed as decimal text; "1250.50" gives 1250.5.
			customer.setCustvaluepermaonthavg(Double.parseDouble(row.get("CustValuePMAvg")));
			customer.setCustvalueTM(Double.parseDouble(row.get("CustValueTM")));
			customer.setStatus(row.get("Status"));
			list.add(customer);
		}
		return list;
	}

	public static ArrayList<CustomerDetails> getCustomerDetailsResponce(String response) {
		ArrayList<CustomerDetails> list = new ArrayList<CustomerDetails>();
		ArrayList<HashMap<String, String>> rows = readTables(response);
		for (HashMap<String, String> row : rows == null ? new ArrayList<HashMap<String, String>>() : rows) {
			CustomerDetails details = new CustomerDetails();
			// Each column is copied as text under its own name; a missing column sets null.
			details.setID(row.get("ID"));
			details.setName(row.get("Name"));
			details.setMobileNo(row.get("MobileNo"));
			details.setAddress(row.get("Address"));
			details.setEmail(row.get("Email"));
			details.setCountry(row.get("Country"));
			details.setCountryID(row.get("CountryID"));
			details.setZone(row.get("Zone"));
			details.setZoneID(row.get("ZoneID"));
			details.setState(row.get("State"));
			details.setStateID(row.get("StateID"));
			details.setCity(row.get("City"));
			details.setCityID(row.get("CityID"));
			details.setArea(row.get("Area"));
			details.setAreaID(row.get("AreaID"));
			details.setPinCode(row.get("PinCode"));
			details.setBankName(row.get("BankName"));
			details.setBranchName(row.get("BranchName"));
			details.setIFSCCode(row.get("IFSCCode"));
			details.setAccountType(row.get("AccountType"));
			details.setActype(row.get("Actype"));
			details.setACno(row.get("ACno"));
			details.setACHolderName(row.get("ACHolderName"));
			details.setIdentityTypeId(row.get("IdentityTypeId"));
			details.setIdentityNo(row.get("IdentityNo"));
			details.setVerificationDocType(row.get("VerificationDocType"));
			details.setDocumentImage(row.get("DocumentImage"));
			list.add(details);
		}
		return list;
	}
}
