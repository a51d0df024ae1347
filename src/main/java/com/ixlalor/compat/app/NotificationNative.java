/*
 * Adds status-bar related setters to Notification.Builder across SDK levels. Each static helper in
 * BuilderNative takes the builder plus its value(s). On SDK Q or later with
 * Utils.isWrapperSupport() true, it forwards to the matching NotificationWrapper.BuilderWrapper
 * method. On O, P, or Q and later without that support, it looks up the same-named Builder method
 * and invokes it on the given builder. Each helper returns the builder that the called method
 * returns, so calls can be chained, and SDK levels outside those ranges throw OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.NotificationWrapper;
import com.ixlalor.utils.Utils;
import com.ixlalor.utils.reflection.MethodReflection;

import java.lang.reflect.Method;

public class NotificationNative {
    /**
     * Holds only static helpers and no fields, so the builder passed through a chain of calls
     * carries all the state.
     */
    public static final class BuilderNative {
        public static Notification.Builder setShowOnStatusBar(Notification.Builder builder, boolean show){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setShowOnStatusBar(builder,show);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method setShowOnStatusBarMethod = MethodReflection.findMethod(Notification.Builder.class,"setShowOnStatusBar",boolean.class);
                // A null result passes through the cast unchanged and is returned to the caller as
                // null.
                return (Notification.Builder)MethodReflection.invokeMethod(setShowOnStatusBarMethod,builder,show);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * Same routing as setShowOnStatusBar; the boolean is forwarded unchanged to whichever path
         * is chosen.
         */
        public static Notification.Builder setUsesChronometerOnStatusBar(Notification.Builder builder, boolean usesChronometerOnStatusBar){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setUsesChronometerOnStatusBar(builder,usesChronometerOnStatusBar);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method setUsesChronometerOnStatusBarMethod = MethodReflection.findMethod(Notification.Builder.class,"setUsesChronometerOnStatusBar",boolean.class);
                return (Notification.Builder)MethodReflection.invokeMethod(setUsesChronometerOnStatusBarMethod,builder,usesChronometerOnStatusBar);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * base is forwarded unchanged on both paths; no unit conversion or range check happens
         * here.
         */
        public static Notification.Builder setChronometerBase(Notification.Builder builder,long base){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setChronometerBase(builder,base);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                // long.class must match a primitive long parameter; a lookup with int.class
                // would find no method.
                Method setChronometerBaseMethod = MethodReflection.findMethod(Notification.Builder.class,"setChronometerBase",long.class);
                return (Notification.Builder)MethodReflection.invokeMethod(setChronometerBaseMethod,builder,base);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * state is passed through as a raw int with no range check, so any int the caller supplies
         * reaches the called method.
         */
        public static Notification.Builder setChronometerState(Notification.Builder builder,int state){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setChronometerState(builder,state);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method setChronometerStateMethod = MethodReflection.findMethod(Notification.Builder.class,"setChronometerState",int.class);
                return (Notification.Builder)MethodReflection.invokeMethod(setChronometerStateMethod,builder,state);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }
        public static Notification.Builder setIconOnStatusBar(Notification.Builder builder, int icon){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setIconOnStatusBar(builder,icon);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                // icon here, and text, color and priority in the setters below, are all looked up
                // as primitive int parameters through int.class.
                Method setIconOnStatusBarMethod = MethodReflection.findMethod(Notification.Builder.class,"setIconOnStatusBar",int.class);
                // The icon int is forwarded unchanged and is not resolved or checked here.
                return (Notification.Builder)MethodReflection.invokeMethod(setIconOnStatusBarMethod,builder,icon);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }
        /**
         * text is an int here, not a CharSequence, and is passed on exactly as an int.
         */
        public static Notification.Builder setTextOnStatusBar(Notification.Builder builder, int text){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setTextOnStatusBar(builder,text);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method setTextOnStatusBarMethod = MethodReflection.findMethod(Notification.Builder.class,"setTextOnStatusBar",int.class);
                return (Notification.Builder)MethodReflection.invokeMethod(setTextOnStatusBarMethod,builder,text);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }
        /**
         * color is forwarded as a raw int with no conversion of its format.
         */
        public static Notification.Builder setBackgroundColorOnStatusBar(Notification.Builder builder, int color){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setBackgroundColorOnStatusBar(builder,color);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method setBackgroundColorOnStatusBarMethod = MethodReflection.findMethod(Notification.Builder.class,"setBackgroundColorOnStatusBar",int.class);
                return (Notification.Builder)MethodReflection.invokeMethod(setBackgroundColorOnStatusBarMethod,builder,color);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }
        /**
         * priority is forwarded unchanged; this helper applies no clamping.
         */
        public static Notification.Builder setPriorityOnStatusBar(Notification.Builder builder, int priority){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setPriorityOnStatusBar(builder,priority);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                Method setPriorityOnStatusBarMethod = MethodReflection.findMethod(Notification.Builder.class,"setPriorityOnStatusBar",int.class);
                return (Notification.Builder)MethodReflection.invokeMethod(setPriorityOnStatusBarMethod,builder,priority);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }
        public static Notification.Builder setIntentOnStatusBar(Notification.Builder builder, Intent intent){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setIntentOnStatusBar(builder,intent);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                // Intent.class is the single parameter type in the lookup. The intent itself is
                // forwarded as given, null included.
                Method setIntentOnStatusBarMethod = MethodReflection.findMethod(Notification.Builder.class,"setIntentOnStatusBar",Intent.class);
                return (Notification.Builder)MethodReflection.invokeMethod(setIntentOnStatusBarMethod,builder,intent);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }

        /**
         * Takes two values, unlike the other setters here, and passes them in the order mask, then
         * value.
         */
        public static Notification.Builder setFlag(Notification.Builder builder, int mask,boolean value){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Utils.isWrapperSupport()){
                return NotificationWrapper.BuilderWrapper.setFlag(builder,mask,value);
            }else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Utils.isWrapperSupport()) || Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                // The lookup order int.class, boolean.class must match the argument order mask,
                // value used in the invoke below. Swapping either side would look up or call a
                // different signature.
                Method setFlagMethod = MethodReflection.findMethod(Notification.Builder.class,"setFlag",int.class,boolean.class);
                return (Notification.Builder)MethodReflection.invokeMethod(setFlagMethod,builder,mask,value);
            }else {
                throw new OPRuntimeException("not Supported");
            }
        }
    }
}
