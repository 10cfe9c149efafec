/*
 * View contract that shows an organization or an error text, and from which the organization name
 * can be read back.
 */
package com.syrevan.snail.contract;

import com.syrevan.snail.base.mvp.IView;
import com.syrevan.snail.model.Organization;

public interface OrganizationView extends IView {
    void showOrganization(Organization orgData);
    void showOrgError(String error);
    String getOrgName();
}
