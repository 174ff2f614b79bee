/*
 * Registers eight module classes with ModuleRegistry, one call each, in the fixed order listed,
 * each time registerAll is called; it returns nothing and keeps no state.
 */
package com.huawei.appgallery.quicknotekit;

public class ModuleRegistrar3 {
    public static void registerAll() {
        ModuleRegistry.register(FirstRegisteredModule.class);
        ModuleRegistry.register(SecondRegisteredModule.class);
        ModuleRegistry.register(ThirdRegisteredModule.class);
        ModuleRegistry.register(FourthRegisteredModule.class);
        ModuleRegistry.register(FifthRegisteredModule.class);
        ModuleRegistry.register(SixthRegisteredModule.class);
        ModuleRegistry.register(SeventhRegisteredModule.class);
        ModuleRegistry.register(EighthRegisteredModule.class);
    }
}
