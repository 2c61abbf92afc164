/*
 * Behaves exactly like its parent dialog; launch() starts it when style is 1.
 */
package com.ralbetec.jalnoren.agreement.core.activity

class AgreementConfirmationPortraitActivity : AgreementConfirmationActivity() {

}
