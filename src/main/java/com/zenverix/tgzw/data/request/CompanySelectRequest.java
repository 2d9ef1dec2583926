/*
 * Holds the body of a request that picks a company, carrying only the company's id.
 */
package com.zenverix.tgzw.data.request;

public class CompanySelectRequest {
    private String companyId;

    public CompanySelectRequest(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
