/*
 * Turns a list of certificate types into list items for a certificate selection screen and derives
 * the screen's states. The constructor makes a shallow copy of the list; that copy is the full set
 * used for counts, defaults and missing-certificate lookups. Callers pick the selected records
 * with filterWithPicturePath and choose a layout with getAddState. buildItems then turns that
 * layout into holders, and getParamState combines the selection with contact validity. Every item
 * list that buildItems returns ends with a TextHolderBean, which getContactInfo searches for to
 * read the contact text.
 */
package com.huawei.onlinecourse.impl.service.certificate.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.BaseExtension;
import com.huawei.appgallery.quicknotekit.CertificateHolder;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.NamedValue;
import com.huawei.appgallery.quicknotekit.PlaceholderHolder;
import com.huawei.appgallery.quicknotekit.TextHolderBean;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse.CertificateTypeRecord;

import java.util.ArrayList;
import java.util.List;

public class CertificateItemBuilder {
    /**
     * Holds the same record objects as the caller's list, in a separate ArrayList. Adding to or
     * removing from the caller's list later does not change this set, but edits to a record are
     * seen by both.
     */
    private final List<CertificateTypeRecord> certificates;

    public CertificateItemBuilder(List<CertificateTypeRecord> certificates) {
        this.certificates = copyCertificates(certificates);
    }

    /**
     * Each selected record is wrapped with delete text switched on. After those come a NamedValue
     * labelled with the "add other certificates" string and then the TextHolderBean for contact
     * input.
     */
    private List<PlaceholderHolder> buildAddMoreItems(List<CertificateTypeRecord> selectedCertificates,
                                                      Context context) {
        List<PlaceholderHolder> certificateItems = new ArrayList<>();
        for (CertificateTypeRecord thatCertificate : selectedCertificates) {
            CertificateHolder certificateItem = new CertificateHolder(thatCertificate);
            certificateItem.getRecord().setShowDeleteText(true);
            certificateItems.add(certificateItem);
        }
        certificateItems.add(new NamedValue(
                context.getString(CourseStringRes.course_add_other_certificates)));
        certificateItems.add(new TextHolderBean());
        return certificateItems;
    }

    /**
     * Matches by certificateId only, so two different record objects with the same id count as the
     * same certificate. An empty list returns false.
     */
    private boolean containsCertificate(List<CertificateTypeRecord> certificates,
                                        CertificateTypeRecord thatCertificate) {
        for (CertificateTypeRecord certificate : certificates) {
            if (thatCertificate.getCertificateId() == certificate.getCertificateId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout for no selection: a BaseExtension item followed by the contact TextHolderBean,
     * with no certificate rows.
     */
    private List<PlaceholderHolder> buildNoneItems() {
        List<PlaceholderHolder> certificateItems = new ArrayList<>();
        certificateItems.add(new BaseExtension());
        certificateItems.add(new TextHolderBean());
        return certificateItems;
    }

    /**
     * Keeps only records with id 1001, in field order. The result is empty if none exists.
     */
    private List<CertificateTypeRecord> getDefaultCertificates() {
        List<CertificateTypeRecord> certificates = new ArrayList<>();
        for (CertificateTypeRecord certificate : this.certificates) {
            if (1001 == certificate.getCertificateId()) {
                certificates.add(certificate);
            }
        }
        return certificates;
    }

    /**
     * Both flags depend on the total number of types, not on the selection. With one type, delete
     * text is hidden and the red layout is shown. With three types, delete text is shown and the
     * red layout is hidden. Unlike ADD_MORE, this layout has no add-more row.
     */
    private List<PlaceholderHolder> buildAllItems(List<CertificateTypeRecord> selectedCertificates) {
        boolean showDeleteText = !(certificates.size() == 1);
        boolean showRedLayout = certificates.size() == 1;
        List<PlaceholderHolder> certificateItems = new ArrayList<>();
        for (CertificateTypeRecord thatCertificate : selectedCertificates) {
            CertificateHolder certificateHolder = new CertificateHolder(thatCertificate);
            certificateHolder.getRecord().setShowDeleteText(showDeleteText);
            certificateHolder.getRecord().setShowRedLayout(showRedLayout);
            certificateItems.add(certificateHolder);
        }
        certificateItems.add(new TextHolderBean());
        return certificateItems;
    }

    /**
     * Copies element by element. A null argument throws NullPointerException from the for-each.
     */
    private List<CertificateTypeRecord> copyCertificates(List<CertificateTypeRecord> certificates) {
        List<CertificateTypeRecord> copyList = new ArrayList<>();
        for (CertificateTypeRecord certificate : certificates) {
            copyList.add(certificate);
        }
        return copyList;
    }

    /**
     * The certificates parameter shadows the field, so the completeness check compares against the
     * list passed in. Example: nothing selected and contact "" gives NONE_CERTIFICATE, DEFAULT,
     * DEFAULT. One of three selected with contact "abc" gives UNCOMPLETED_CERTIFICATE,
     * ALLOW_COMMIT, AVAILABLE_CONTACT_INFO.
     */
    public CertificateParamState getParamState(List<CertificateTypeRecord> selectedCerts,
                                               List<CertificateTypeRecord> certificates,
                                               String contactInfo) {
        boolean isAvailable = isContactValid(contactInfo);
        CertificateParamState.Type certificatetype;
        // Commit is allowed when certificates are selected or the contact is valid. Only both
        // missing together gives DEFAULT.
        CertificateParamState.Type commitType =
                (ListUtils.isListEmpty(selectedCerts) && !isAvailable) ? CertificateParamState.Type.DEFAULT :
                        CertificateParamState.Type.ALLOW_COMMIT;
        CertificateParamState.Type contacttype = isAvailable ? CertificateParamState.Type.AVAILABLE_CONTACT_INFO :
                CertificateParamState.Type.DEFAULT;

        // The empty check runs before the size comparison, so an empty selection is reported as
        // NONE_CERTIFICATE and never as UNCOMPLETED_CERTIFICATE.
        if (ListUtils.isListEmpty(selectedCerts)) {
            certificatetype = CertificateParamState.Type.NONE_CERTIFICATE;
        } else if (selectedCerts.size() != certificates.size()) {
            certificatetype = CertificateParamState.Type.UNCOMPLETED_CERTIFICATE;
        } else {
            certificatetype = CertificateParamState.Type.DEFAULT;
        }

        return new CertificateParamState(certificatetype, commitType, contacttype);
    }

    public List<CertificateTypeRecord> getDisplayCertificates() {
        // When exactly one type exists, the whole list is returned (the field itself, not a copy).
        // Otherwise only the id-1001 records are returned.
        return certificates.size() == 1 ? certificates : getDefaultCertificates();
    }

    public List<CertificateTypeRecord> filterWithPicturePath(List<CertificateTypeRecord> certificates) {
        List<CertificateTypeRecord> selectedCertificates = new ArrayList<>();
        for (CertificateTypeRecord thatCertificate : certificates) {
            // TextUtils.isEmpty treats null as empty, so records with no path are excluded. The
            // result is a new list in input order.
            if (!TextUtils.isEmpty(thatCertificate.getCertificatesPicturePath())) {
                selectedCertificates.add(thatCertificate);
            }
        }
        return selectedCertificates;
    }

    public List<PlaceholderHolder> buildItems(List<CertificateTypeRecord> selectedCertificates,
                                              CertificatesAddState addState,
                                              Context context) {
        // Switching on a null addState throws NullPointerException.
        switch (addState) {
            case NONE:
                return buildNoneItems();
            case ADD_MORE:
                return buildAddMoreItems(selectedCertificates, context);
            case ALL:
                return buildAllItems(selectedCertificates);
            default:
                return null;
        }
    }

    public boolean isContactValid(String inputText) {
        // Valid means non-null and 1 to 50 characters long. A 51-character contact is invalid. The
        // length counts UTF-16 units.
        return !TextUtils.isEmpty(inputText) && inputText.length() <= 50;
    }

    public CertificatesAddState getAddState(List<CertificateTypeRecord> selectedCerts) {
        // This test runs first, so ALL wins whenever there is a single type, even with nothing
        // selected. selectedCerts is only dereferenced when the total is not 1, so it must be
        // non-null in that case. Example with three types: 0 selected gives NONE, 2 gives
        // ADD_MORE, 3 gives ALL.
        if (certificates.size() == 1 || (certificates.size() == selectedCerts.size())) {
            return CertificatesAddState.ALL;
        } else if (ListUtils.isListEmpty(selectedCerts)) {
            return CertificatesAddState.NONE;
        } else if (selectedCerts.size() < certificates.size()) {
            return CertificatesAddState.ADD_MORE;
        } else {
            // Reached only when more records are selected than exist in the full set.
            return CertificatesAddState.NONE;
        }
    }

    public String getContactInfo(List<PlaceholderHolder> items) {
        // Returns the text of the first TextHolderBean found. If the list has none, the method
        // returns null.
        for (PlaceholderHolder placeholderHolder : items) {
            if (placeholderHolder instanceof TextHolderBean) {
                return ((TextHolderBean) placeholderHolder).getText();
            }
        }
        return null;
    }

    /**
     * Returns, in field order, every type whose id does not appear in the given list. For example,
     * types 1, 2 and 3 with 2 selected give 1 and 3.
     */
    public List<CertificateTypeRecord> getMissingCertificates(List<CertificateTypeRecord> certificateSelectd) {
        List<CertificateTypeRecord> certificatesOther = new ArrayList<>();
        for (CertificateTypeRecord certificate : certificates) {
            if (!containsCertificate(certificateSelectd, certificate)) {
                certificatesOther.add(certificate);
            }
        }
        return certificatesOther;
    }
}
