/*
 * Declares no members; it names the BaseResponse type whose payload is a Page of BankModel
 * entries.
 */
package com.dalrofen.www.app.model;

public class SearchBankCodeResult extends BaseResponse<Page<BankModel>> {

}
