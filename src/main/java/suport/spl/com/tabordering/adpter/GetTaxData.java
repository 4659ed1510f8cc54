/*
 * Holds one tax record for other code to read and change through getters and setters: its id,
 * code, value, status, type, the invoice flag, the company and VAT registration numbers, and the
 * VAT receipt flag.
 */
package suport.spl.com.tabordering.adpter;

public class GetTaxData {
    /**
     * aplyInvoice is not set by the constructor and stays 0 until setAplyInvoice is called;
     * taxType is forced to 0 by the constructor.
     */
    int aplyInvoice , taxType;
    /**
     * The tax value is kept as a String, so callers must parse it before doing arithmetic.
     */
    String taxID = null, taxCode = null, taxValue = null;
    String taxStatus = null,company_registration_no="", vat_registration_no="";
    int vat_receipt =0;

    /**
     * Takes the registration numbers and the VAT receipt flag as given, so a null argument
     * replaces the empty-string defaults with null.
     */
    public GetTaxData(String taxID, String taxCode, String taxValue, String taxStatus, int vat_receipt, String vat_registration_no, String company_registration_no) {
        this.taxID = taxID;
        this.taxCode = taxCode;
        this.taxValue = taxValue;
        this.taxStatus = taxStatus;
        // taxType is not a constructor argument and must be set afterwards with setTaxType.
        this.taxType = 0;
        this.company_registration_no = company_registration_no;
        this.vat_registration_no = vat_registration_no;
        this.vat_receipt = vat_receipt;
    }

    public String gettaxID() {
        return taxID;
    }

    public void settaxID(String taxID) {
        this.taxID = taxID;
    }

    public String gettaxCode() {
        return taxCode;
    }

    public void settaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String gettaxValue() {
        return taxValue;
    }

    public void settaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public String gettaxStatus() {
        return taxStatus;
    }

    public void settaxStatus(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public int getAplyInvoice() {
        return aplyInvoice;
    }

    public void setAplyInvoice(int aplyInvoice) {
        this.aplyInvoice = aplyInvoice;
    }

    public String getCompany_registration_no() {
        return company_registration_no;
    }

    public void setCompany_registration_no(String company_registration_no) {
        this.company_registration_no = company_registration_no;
    }

    public String getVat_registration_no() {
        return vat_registration_no;
    }

    public void setVat_registration_no(String vat_registration_no) {
        this.vat_registration_no = vat_registration_no;
    }

    /**
     * vat_receipt is an int flag that defaults to 0 when no other value is passed or set.
     */
    public int getVat_receipt() {
        return vat_receipt;
    }

    public void setVat_receipt(int vat_receipt) {
        this.vat_receipt = vat_receipt;
    }
}
