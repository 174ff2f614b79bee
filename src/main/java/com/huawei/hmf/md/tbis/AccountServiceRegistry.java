/*
 * Registers six provider interfaces from the account service API with the ModuleRegistry base
 * class under the module name AccountService. The static moduleName and the instance getModuleName
 * return the same literal, so the name is available with or without an instance.
 */
package com.huawei.hmf.md.tbis;

import com.huawei.appgallery.accountservice.api.IFaceCertificationProvider;
import com.huawei.appgallery.accountservice.api.IGuardianInfoProvider;
import com.huawei.appgallery.accountservice.api.ILoginTokenProvider;
import com.huawei.appgallery.accountservice.api.ISmsClientProvider;
import com.huawei.appgallery.accountservice.api.ITokenProvider;
import com.huawei.appgallery.accountservice.api.IWeLinkAuthProvider;
import com.huawei.appgallery.quicknotekit.ModuleRegistry;

public final class AccountServiceRegistry extends ModuleRegistry {

  public static final String moduleName() {
    return "AccountService";
  }

  @Override
  public final String getModuleName() {
    return moduleName();
  }

  @Override
  public final void registerAll() {
    // Each key here is written out to match the interface's simple name, and the third argument is
    // always null; the literal is not derived from the class, so renaming an interface leaves its
    // key unchanged.
    registerModule("ISmsClientProvider", ISmsClientProvider.class, null);
    registerModule("ILoginTokenProvider", ILoginTokenProvider.class, null);
    registerModule("IFaceCertificationProvider", IFaceCertificationProvider.class, null);
    registerModule("IWeLinkAuthProvider", IWeLinkAuthProvider.class, null);
    registerModule("ITokenProvider", ITokenProvider.class, null);
    registerModule("IGuardianInfoProvider", IGuardianInfoProvider.class, null);
  }

}
