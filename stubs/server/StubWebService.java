package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the loyalty scheme's SOAP web service (not available): JDK only, state in
 * memory, loaded at start from the seed file. Three services, /webService, /Webservice_mis and
 * /Webservice_mis_android, each with its contract name in the SOAP action. A list answers as
 * the text <NewDataSet><Table>...</Table></NewDataSet>, a refusal as "@@ERROR --->" and a
 * message, a complex result as child elements.
 *
 * Run: java stubs/server/StubWebService.java [port] [seed file]   (default 8089 stubs/seed.txt)
 */
public class StubWebService {

    static final String NS = "http://tempuri.org/";
    static final String ERROR = "@@ERROR ---> ";
    static final Map<String, String> CONTRACTS = Map.of("/webService", "soapcomponent/",
            "/Webservice_mis", "soapcomponent_mis/", "/Webservice_mis_android", "soapcomponent_androidmis/");
    static final Map<String, String> LEVELS = Map.of("C", "Country", "Z", "Zone", "ST", "State", "CT", "City", "AR", "Area");

    static class Geo {
        String id, level, name, parent;
    }

    static class Contact {
        String id, name, mobile, type, firm, address, pincode, email, branch, accountType, accountNo, holder,
                identityType, identityNo, birthday, image = "";
        String[] geo = new String[5]; // country, zone, state, city, area ids
    }

    static class User {
        String id, code, password, contact, otp;
    }

    static class Coupon {
        String code, product, holder;
        int points;
        LocalDate date;
        boolean redeemed, claimed;
    }

    static class Sale {
        String contact;
        LocalDate date;
        long quantity, value;
    }

    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, Integer> tiers = new LinkedHashMap<>();
    final Map<String, String> contactTypes = new LinkedHashMap<>();
    final Map<String, Geo> geos = new LinkedHashMap<>();
    final Map<String, String[]> branches = new LinkedHashMap<>(); // bank, branch, IFSC
    final Map<String, String> accountTypes = new LinkedHashMap<>();
    final Map<String, String> identityTypes = new LinkedHashMap<>();
    final Map<String, Contact> contacts = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final List<String[]> serves = new ArrayList<>();
    final List<String[]> amCities = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Sale> sales = new ArrayList<>();
    final Random random = new Random();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, args.length > 1 ? args[1] : "stubs/seed.txt");
        System.out.println("Stub web service on http://127.0.0.1:" + port);
    }

    /** Loads the seed and serves on 127.0.0.1:port until stop(). */
    public static StubWebService start(int port, String seedFile) throws IOException {
        StubWebService service = new StubWebService();
        service.load(seedFile);
        service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        service.server.createContext("/", service::handle);
        service.server.start();
        return service;
    }

    public void stop() {
        server.stop(0);
    }

    static String field(String[] parts, int index) {
        return index < parts.length ? parts[index].trim() : "";
    }

    static LocalDate day(String offset) {
        return offset.isEmpty() ? null : LocalDate.now().plusDays(Integer.parseInt(offset));
    }

    void load(String seedFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] p = line.split("\\|", -1);
            switch (p[0]) {
                case "setting": settings.put(p[1], p[2]); break;
                case "tier": tiers.put(p[1], Integer.parseInt(p[2])); break;
                case "contacttype": contactTypes.put(p[1], p[2]); break;
                case "geo": {
                    Geo g = new Geo();
                    g.id = p[1];
                    g.level = p[2];
                    g.name = p[3];
                    g.parent = p[4];
                    geos.put(g.id, g);
                    break;
                }
                case "branch": branches.put(p[1], new String[] {p[2], p[3], p[4]}); break;
                case "accounttype": accountTypes.put(p[1], p[2]); break;
                case "identitytype": identityTypes.put(p[1], p[2]); break;
                case "contact": {
                    Contact c = new Contact();
                    c.id = p[1];
                    c.name = p[2];
                    c.mobile = p[3];
                    c.type = p[4];
                    c.firm = p[5];
                    c.address = p[6];
                    placeIn(c, p[7]);
                    c.pincode = field(p, 8);
                    c.email = field(p, 9);
                    c.branch = field(p, 10);
                    c.accountType = field(p, 11);
                    c.accountNo = field(p, 12);
                    c.holder = field(p, 13);
                    c.identityType = field(p, 14);
                    c.identityNo = field(p, 15);
                    c.birthday = field(p, 16);
                    contacts.put(c.id, c);
                    break;
                }
                case "user": {
                    User u = new User();
                    u.id = p[1];
                    u.code = p[2];
                    u.password = p[3];
                    u.contact = p[4];
                    users.add(u);
                    break;
                }
                case "serves": serves.add(new String[] {p[1], p[2]}); break;
                case "amcity": amCities.add(new String[] {p[1], p[2]}); break;
                case "coupon": {
                    Coupon c = new Coupon();
                    c.code = p[1];
                    c.product = p[2];
                    c.points = Integer.parseInt(p[3]);
                    c.holder = p[4];
                    c.date = day(p[5]);
                    c.redeemed = Boolean.parseBoolean(p[6]);
                    c.claimed = Boolean.parseBoolean(p[7]);
                    coupons.add(c);
                    break;
                }
                case "sale": {
                    Sale s = new Sale();
                    s.contact = p[1];
                    s.date = day(p[2]);
                    s.quantity = Long.parseLong(p[3]);
                    s.value = Long.parseLong(p[4]);
                    sales.add(s);
                    break;
                }
                default: throw new IOException("unknown seed record: " + line);
            }
        }
    }

    // ---- geography ----

    /** Sets the contact's country, zone, state, city and area from the area up its parents. */
    void placeIn(Contact c, String areaId) {
        c.geo = new String[] {"0", "0", "0", "0", "0"};
        for (Geo g = geos.get(areaId); g != null; g = geos.get(g.parent)) {
            c.geo[List.of("C", "Z", "ST", "CT", "AR").indexOf(g.level)] = g.id;
        }
    }

    boolean under(Geo g, String ancestorId) {
        if (ancestorId.isEmpty() || ancestorId.equals("0")) {
            return true;
        }
        for (; g != null; g = geos.get(g.parent)) {
            if (g.id.equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    String geoName(String id) {
        Geo g = geos.get(id);
        return g == null ? "" : g.name;
    }

    /** The places of a level under every given ancestor, after a placeholder row with id 0. */
    String places(String level, String... ancestors) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row("LocationID", "0", "GeoType", "Select " + LEVELS.getOrDefault(level, level)));
        for (Geo g : geos.values()) {
            boolean match = g.level.equals(level);
            for (String a : ancestors) {
                match &= under(g, a);
            }
            if (match) {
                rows.add(row("LocationID", g.id, "GeoType", g.name));
            }
        }
        return table(rows);
    }

    // ---- answers ----

    static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return row;
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String elements(Map<String, Object> row) {
        StringBuilder xml = new StringBuilder();
        row.forEach((k, v) -> xml.append('<').append(k).append('>').append(escape(String.valueOf(v))).append("</").append(k).append('>'));
        return xml.toString();
    }

    static String table(List<Map<String, Object>> rows) {
        StringBuilder xml = new StringBuilder("<NewDataSet>");
        for (Map<String, Object> row : rows) {
            xml.append("<Table>").append(elements(row)).append("</Table>");
        }
        return xml.append("</NewDataSet>").toString();
    }

    // ---- records ----

    User userByCode(String code) {
        return users.stream().filter(u -> u.code.equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    List<Coupon> held(String holder) {
        List<Coupon> held = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.redeemed && c.holder.equals(holder)) {
                held.add(c);
            }
        }
        return held;
    }

    boolean locked(Coupon c) {
        return !c.date.isAfter(LocalDate.now().minusDays(Integer.parseInt(settings.get("targetDays"))));
    }

    static boolean thisMonth(LocalDate date) {
        return date != null && date.withDayOfMonth(1).equals(LocalDate.now().withDayOfMonth(1));
    }

    List<Contact> servedBy(String amId) {
        List<Contact> served = new ArrayList<>();
        for (String[] s : serves) {
            if (s[0].equals(amId) && contacts.containsKey(s[1])) {
                served.add(contacts.get(s[1]));
            }
        }
        return served;
    }

    static String text(Map<String, String> p, String name) {
        return p.getOrDefault(name, "").trim();
    }

    // ---- the methods ----

    /** The answer of one method: a String (text) or a Map (a complex result); null if unknown. */
    synchronized Object call(String service, String method, Map<String, String> p) {
        switch (service + method) {
            case "/webServiceValidateLogin": {
                User u = userByCode(text(p, "UserCode"));
                if (u == null || !u.password.equals(p.get("Password"))) {
                    return ERROR + "Invalid user code or password";
                }
                Contact c = contacts.get(u.contact);
                return table(List.of(row("UserID", u.id, "ContactID", c.id, "ContactTypeID", c.type, "Name", c.name)));
            }
            case "/webServiceGetContactType": {
                List<Map<String, Object>> rows = new ArrayList<>();
                contactTypes.forEach((id, name) -> rows.add(row("ContactType", name, "ContactTypeID", id)));
                return table(rows);
            }
            case "/webServiceIsContactExist":
                return contacts.values().stream().anyMatch(c -> c.mobile.equals(text(p, "MobileNumber"))) ? "1" : "0";
            case "/webServiceSaveRetailerNew": {
                String mobile = text(p, "PhoneNo");
                if (contacts.values().stream().anyMatch(c -> c.mobile.equals(mobile)) || userByCode(mobile) != null) {
                    return ERROR + "Mobile number " + mobile + " is already registered";
                }
                if (!contactTypes.containsKey(text(p, "ContactType")) || !geos.containsKey(text(p, "Area"))) {
                    return ERROR + "Unknown contact type or area";
                }
                Contact c = new Contact();
                c.id = String.valueOf(contacts.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1);
                c.name = text(p, "Name");
                c.mobile = mobile;
                c.type = text(p, "ContactType");
                c.firm = text(p, "GarageName");
                c.address = text(p, "Address");
                placeIn(c, text(p, "Area"));
                c.pincode = text(p, "Pincode");
                c.email = "";
                c.branch = "0";
                c.accountType = "0";
                c.accountNo = "";
                c.holder = "";
                c.identityType = text(p, "IdentityType");
                c.identityNo = text(p, "IdentityNo");
                c.birthday = text(p, "DOB");
                contacts.put(c.id, c);
                User u = new User();
                u.id = String.valueOf(users.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(100) + 1);
                u.code = mobile;
                u.password = settings.get("newUserPassword");
                u.contact = c.id;
                users.add(u);
                return row("ContactID", c.id, "UserCode", u.code);
            }
            case "/webServiceCustomersTrendMIS": {
                User u = users.stream().filter(x -> x.id.equals(text(p, "UserID"))).findFirst().orElse(null);
                List<List<String[]>> columns = new ArrayList<>();
                for (String type : new String[] {"15", "14", "16"}) { // direct dealer, dealer, mechanic
                    List<String[]> ranked = new ArrayList<>();
                    for (Contact c : u == null ? List.<Contact>of() : servedBy(u.contact)) {
                        long quantity = 0, value = 0;
                        for (Sale s : sales) {
                            if (s.contact.equals(c.id)) {
                                quantity += s.quantity;
                                value += s.value;
                            }
                        }
                        if (c.type.equals(type) && quantity > 0) {
                            ranked.add(new String[] {c.firm.isEmpty() ? c.name : c.firm, geoName(c.geo[3]), String.valueOf(quantity), String.valueOf(value)});
                        }
                    }
                    ranked.sort(Comparator.comparingLong((String[] r) -> Long.parseLong(r[3])).reversed());
                    columns.add(ranked);
                }
                String[][] names = {{"DirectDealerName", "DirectDealerCity", "Quantity", "DirectDealerValue"},
                        {"DealerName", "DealerCity", "DealerQuantity", "DealerValue"}, {"MechName", "MechCity", "MechQuantity", "MechValue"}};
                List<Map<String, Object>> rows = new ArrayList<>();
                for (int i = 0; i < columns.stream().mapToInt(List::size).max().orElse(0); i++) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    for (int k = 0; k < 3; k++) {
                        for (int f = 0; f < 4; f++) {
                            r.put(names[k][f], i < columns.get(k).size() ? columns.get(k).get(i)[f] : "");
                        }
                    }
                    rows.add(r);
                }
                return rows.isEmpty() ? "No Record Found" : table(rows);
            }
            case "/webServiceGetGeographyByID":
                return places(text(p, "GeoType").equals("A") ? "AR" : text(p, "GeoType"), text(p, "LocationID"));
            case "/webServiceGetCustomerDetails": {
                Contact c = contacts.get(text(p, "ContactID"));
                if (c == null) {
                    return ERROR + "Contact not found";
                }
                String[] b = branches.getOrDefault(c.branch, new String[] {"", "", ""});
                return table(List.of(row("ID", c.id, "Name", c.name, "MobileNo", c.mobile, "Address", c.address, "Email", c.email,
                        "Country", geoName(c.geo[0]), "CountryID", c.geo[0], "Zone", geoName(c.geo[1]), "ZoneID", c.geo[1],
                        "State", geoName(c.geo[2]), "StateID", c.geo[2], "City", geoName(c.geo[3]), "CityID", c.geo[3],
                        "Area", geoName(c.geo[4]), "AreaID", c.geo[4], "PinCode", c.pincode, "BankName", b[0], "BranchName", b[1],
                        "IFSCCode", b[2], "AccountType", accountTypes.getOrDefault(c.accountType, ""), "Actype", c.accountType,
                        "ACno", c.accountNo, "ACHolderName", c.holder, "IdentityTypeId", c.identityType, "IdentityNo", c.identityNo,
                        "VerificationDocType", identityTypes.getOrDefault(c.identityType, ""), "DocumentImage", c.image)));
            }
            case "/webServiceUpdateCustomerDetails": {
                Contact c = contacts.get(text(p, "ContactID"));
                String ifsc = text(p, "IFSCCode");
                String branch = branches.entrySet().stream().filter(e -> e.getValue()[2].equalsIgnoreCase(ifsc))
                        .map(Map.Entry::getKey).findFirst().orElse(ifsc.isEmpty() ? "0" : null);
                if (c == null || branch == null) {
                    return ERROR + (c == null ? "Contact not found" : "Unknown IFSC code " + ifsc);
                }
                c.name = text(p, "Name");
                c.address = text(p, "Address");
                c.geo = new String[] {text(p, "Country"), text(p, "Zone"), text(p, "State"), text(p, "City"), text(p, "Area")};
                c.pincode = text(p, "Pincode");
                c.mobile = text(p, "MobileNo");
                c.branch = branch;
                c.holder = text(p, "AccountHolderName");
                c.accountType = text(p, "AccountType");
                c.accountNo = text(p, "AccountNumber");
                c.email = text(p, "Email");
                c.identityType = text(p, "IdentityTypeID");
                c.identityNo = text(p, "IdentityNo");
                c.image = text(p, "DocumentImage").replaceAll("\\s", "");
                return "Updated";
            }
            case "/webServiceGetAccountType": {
                List<Map<String, Object>> rows = new ArrayList<>();
                accountTypes.forEach((id, name) -> rows.add(row("AccountType", name, "AccountTypeID", id)));
                return table(rows);
            }
            case "/webServiceGetVerificationDoctypeList": {
                List<Map<String, Object>> rows = new ArrayList<>();
                rows.add(row("IdentityNo", "Select Document", "IdentityType", "0"));
                identityTypes.forEach((id, name) -> rows.add(row("IdentityNo", name, "IdentityType", id)));
                return table(rows);
            }
            case "/webServiceGetBankBranch": {
                List<Map<String, Object>> rows = new ArrayList<>();
                branches.forEach((id, b) -> {
                    if (b[2].toUpperCase().contains(text(p, "IFSCCode").toUpperCase())) {
                        rows.add(row("BankName", b[0], "BranchName", b[1], "IFSCCode", b[2], "BankBranchID", id));
                    }
                });
                return table(rows);
            }
            case "/Webservice_misAMMappedCity": {
                List<Map<String, Object>> rows = new ArrayList<>();
                rows.add(row("City", "Select City", "ID", "0"));
                for (String[] a : amCities) {
                    if (a[0].equals(text(p, "AMID"))) {
                        rows.add(row("City", geoName(a[1]), "ID", a[1]));
                    }
                }
                return table(rows);
            }
            case "/Webservice_misAMCustomerMaster": {
                List<Map<String, Object>> rows = new ArrayList<>();
                LocalDate now = LocalDate.now();
                for (Contact c : servedBy(text(p, "AMID"))) {
                    String type = contactTypes.getOrDefault(c.type, "");
                    if (!under(geos.get(c.geo[4]), text(p, "City")) || !under(geos.get(c.geo[4]), text(p, "Area"))
                            || !(text(p, "Type").isEmpty() || type.equalsIgnoreCase(text(p, "Type")))
                            || !c.name.toLowerCase().contains(text(p, "Name").toLowerCase()) || !c.mobile.contains(text(p, "MobileNo"))) {
                        continue;
                    }
                    long calls = 0, yearValue = 0, monthValue = 0;
                    LocalDate last = null;
                    for (Sale s : sales) {
                        if (s.contact.equals(c.id) && s.date.isAfter(now.minusYears(1))) {
                            calls++;
                            yearValue += s.value;
                            monthValue += thisMonth(s.date) ? s.value : 0;
                            last = last == null || s.date.isAfter(last) ? s.date : last;
                        }
                    }
                    rows.add(row("Customer", c.name, "MobileNo", c.mobile, "Address", c.address, "City", geoName(c.geo[3]),
                            "Area", geoName(c.geo[4]), "Email", c.email, "Birthday", c.birthday, "Category", type,
                            "AvgCallsPerYear", calls, "LastCallDate", last, "CustValuePMAvg", yearValue / 12.0,
                            "CustValueTM", monthValue, "Status", last != null && last.isAfter(now.minusDays(30)) ? "Active" : "Inactive"));
                }
                return table(rows);
            }
            case "/Webservice_mis_androidGetGeographyByLogin_NEW":
                return places(text(p, "GeoType"), text(p, "GeoID"), text(p, "StateID"), text(p, "CityID"));
            case "/Webservice_mis_androidVerifyForNewPassword": {
                User u = userByCode(text(p, "UserCode"));
                if (u == null) {
                    return ERROR + "User code " + text(p, "UserCode") + " is not registered";
                }
                u.otp = String.valueOf(1000 + random.nextInt(9000));
                return table(List.of(row("OTP", u.otp)));
            }
            case "/Webservice_mis_androidChangePassword": {
                User u = userByCode(text(p, "UserCode"));
                if (u == null || u.otp == null || !u.otp.equals(text(p, "OTP")) || text(p, "NewPassword").isEmpty()) {
                    return ERROR + "No password change with this OTP was asked for this user";
                }
                u.password = text(p, "NewPassword");
                u.otp = null;
                return "Success";
            }
            case "/Webservice_mis_androidGetCouponGuageDetails": {
                Contact c = contacts.get(text(p, "CustomerID"));
                if (c == null) {
                    return ERROR + "Customer not found";
                }
                int earned = 0, claimed = 0, monthEarned = 0, monthClaimed = 0;
                for (Coupon k : held(c.id)) {
                    earned += k.points;
                    claimed += k.claimed ? k.points : 0;
                    monthEarned += thisMonth(k.date) ? k.points : 0;
                    monthClaimed += thisMonth(k.date) && k.claimed ? k.points : 0;
                }
                return table(List.of(row("CustomerName", c.name, "CustomerCode", c.mobile, "FirmName", c.firm,
                        "SilverPoints", tiers.get("Silver"), "GoldPoints", tiers.get("Gold"), "PlatinumPoints", tiers.get("Platinum"),
                        "LivePoints", earned - claimed, "EarnedThisMonth", monthEarned, "RedeemedThisMonth", monthClaimed,
                        "BalanceThisMonth", monthEarned - monthClaimed, "TotalEarned", earned, "TotalRedeemed", claimed,
                        "TotalBalance", earned - claimed)));
            }
            case "/Webservice_mis_androidRedeemCoupon": {
                Coupon k = coupons.stream().filter(x -> x.code.equalsIgnoreCase(text(p, "CouponCode"))).findFirst().orElse(null);
                if (k == null || !contacts.containsKey(text(p, "PointHolderID"))) {
                    return ERROR + "Invalid coupon code " + text(p, "CouponCode");
                }
                if (k.redeemed) {
                    return ERROR + "Coupon " + k.code + " is already redeemed";
                }
                k.redeemed = true;
                k.holder = text(p, "PointHolderID");
                k.date = LocalDate.now();
                return "Coupon " + k.code + " redeemed: " + k.points + " points credited";
            }
            case "/Webservice_mis_androidCouponClaimData": {
                Contact c = contacts.get(text(p, "PointHolderID"));
                if (c == null) {
                    return ERROR + "Point holder not found";
                }
                int lockedAmount = 0, runningAmount = 0, earned = 0;
                for (Coupon k : held(c.id)) {
                    earned += k.points;
                    lockedAmount += !k.claimed && locked(k) ? k.points : 0;
                    runningAmount += !k.claimed && !locked(k) ? k.points : 0;
                }
                String customerClass = "Classic";
                for (Map.Entry<String, Integer> tier : tiers.entrySet()) {
                    customerClass = earned >= tier.getValue() ? tier.getKey() : customerClass;
                }
                int target = Integer.parseInt(settings.get("targetPoint"));
                return table(List.of(row("CustomerClass", customerClass, "TargetDays", settings.get("targetDays"), "TargetPoint", target,
                        "LockedAmount", lockedAmount, "RunningAmount", runningAmount,
                        "ClaimStatus", lockedAmount + runningAmount >= target ? "TRUE" : "FALSE",
                        "BankDetailExist", !c.accountNo.isEmpty() && branches.containsKey(c.branch), "EmailExist", !c.email.isEmpty())));
            }
            case "/Webservice_mis_androidCouponClaimData_Detail": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Coupon k : held(text(p, "PointHolderID"))) {
                    rows.add(row("CouponCode", k.code, "ProductCode", k.product, "Amount", k.points, "ClaimStatus", k.claimed ? "Claimed" : "Unclaimed"));
                }
                return rows.isEmpty() ? "No coupons found" : table(rows);
            }
            case "/Webservice_mis_androidUpdateEmail": {
                Contact c = contacts.get(text(p, "ContactID"));
                if (c == null || !text(p, "EmailID").contains("@")) {
                    return ERROR + "Email could not be updated";
                }
                c.email = text(p, "EmailID");
                return "Success";
            }
            case "/Webservice_mis_androidClaimCouponForPayment": {
                boolean lockedChosen = Boolean.parseBoolean(text(p, "Locked")), runningChosen = Boolean.parseBoolean(text(p, "Running"));
                int amount = 0;
                for (Coupon k : held(text(p, "PointHolderID"))) {
                    if (!k.claimed && (locked(k) ? lockedChosen : runningChosen)) {
                        k.claimed = true;
                        amount += k.points;
                    }
                }
                return amount == 0 ? ERROR + "Nothing to claim" : "Claimed Rs. " + amount;
            }
            case "/Webservice_mis_androidUpdateBankDetail": {
                Contact c = contacts.get(text(p, "PointHolderID"));
                if (c == null || !branches.containsKey(text(p, "BankBranchID")) || text(p, "BankAccountNo").isEmpty()) {
                    return ERROR + "Bank details could not be saved";
                }
                c.holder = text(p, "BankAccountHolderName");
                c.branch = text(p, "BankBranchID");
                c.accountNo = text(p, "BankAccountNo");
                c.image = text(p, "Image");
                return row("Status", "1", "ContactID", c.id);
            }
            default:
                return null;
        }
    }

    // ---- SOAP over HTTP ----

    @SuppressWarnings("unchecked")
    void handle(HttpExchange exchange) throws IOException {
        String service = exchange.getRequestURI().getPath();
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element method = firstElement(firstElement(envelope));
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            String name = method.getLocalName();
            Object result = action.equals(NS + CONTRACTS.get(service) + name) ? call(service, name, params) : null;
            if (result == null) {
                throw new IllegalArgumentException("No method " + name + " for action " + action + " on " + service);
            }
            String value = result instanceof Map ? elements((Map<String, Object>) result) : escape((String) result);
            body = "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + value + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("not a SOAP request");
    }
}
