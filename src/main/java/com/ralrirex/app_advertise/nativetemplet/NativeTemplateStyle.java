package com.ralrirex.app_advertise.nativetemplet;

/**
 * Look of a TemplateView. The ad code only uses the default one: new Builder().build().
 */
public class NativeTemplateStyle {

    /**
     * Private, so instances come only from Builder.build().
     */
    private NativeTemplateStyle() {
    }

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
