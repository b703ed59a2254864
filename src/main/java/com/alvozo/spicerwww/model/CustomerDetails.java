/*
 * Mutable holder for one customer record: text fields for contact, location, bank and identity
 * data, a document image kept both as a string and as a boxed byte array, and plain getters and
 * setters with no checks. Nothing is set on construction, so every field reads as null until its
 * setter runs, and no setter affects any other field.
 */
package com.alvozo.spicerwww.model;

public class CustomerDetails {
    private String Name;
    private String Address;
    private String Email;
    private String Country;
    private String Zone;
    private String State;
    private String City;
    /**
     * Kept as a String, so leading zeros survive and no length or digit check happens here.
     */
    private String PinCode;
    private String Area;
    /**
     * The image is stored twice, as a string here and as bytes below; the two fields are
     * independent, so a caller that changes one must change the other itself if both are read
     * later.
     */
    private String DocumentImage;
    /**
     * Boxed Byte[] rather than byte[], so each element is an object that may be null, and a
     * conversion is needed wherever a primitive byte array is expected.
     */
    private Byte[] DocumentImageByte;
    /**
     * The id fields sit beside matching name fields (Country and CountryID, Zone and ZoneID and so
     * on) but are stored separately; setting a name never fills in its id or the reverse.
     */
    private String ID;
    private String CountryID;
    private String ZoneID;
    private String StateID;
    private String CityID;
    private String MobileNo;
    private String AreaID;
    private String BankName;
    private String BranchName;
    private String ACHolderName;
    private String ACno;
    private String IFSCCode;
    private String IdentityTypeId;
    private String IdentityNo;



    private String VerificationDocType;
    /**
     * AccountType and Actype are two separate fields with separate accessors; neither reads or
     * writes the other.
     */
    private String AccountType;
    private String Actype;

    public String getActype() {
        return Actype;
    }

    public void setActype(String actype) {
        Actype = actype;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    public String getZoneID() {
        return ZoneID;
    }

    public void setZoneID(String zoneID) {
        ZoneID = zoneID;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getAreaID() {
        return AreaID;
    }

    public void setAreaID(String areaID) {
        AreaID = areaID;
    }

    public String getIdentityTypeId() {
        return IdentityTypeId;
    }

    public void setIdentityTypeId(String identityTypeId) {
        IdentityTypeId = identityTypeId;
    }

    public String getVerificationDocType() {
        return VerificationDocType;
    }

    public void setVerificationDocType(String verificationDocType) {
        VerificationDocType = verificationDocType;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made through the returned array show
     * up in this object.
     */
    public Byte[] getDocumentImageByte() {
        return DocumentImageByte;
    }

    /**
     * Keeps the caller's array reference as given; later edits to that array change this object's
     * data too.
     */
    public void setDocumentImageByte(Byte[] documentImageByte) {
        DocumentImageByte = documentImageByte;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getPinCode() {
        return PinCode;
    }

    public void setPinCode(String pinCode) {
        PinCode = pinCode;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getACHolderName() {
        return ACHolderName;
    }

    public void setACHolderName(String ACHolderName) {
        this.ACHolderName = ACHolderName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getACno() {
        return ACno;
    }

    public void setACno(String ACno) {
        this.ACno = ACno;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDocumentImage() {
        return DocumentImage;
    }

    public void setDocumentImage(String documentImage) {
        DocumentImage = documentImage;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setIFSCCode(String IFSCCode) {
        this.IFSCCode = IFSCCode;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }
}
