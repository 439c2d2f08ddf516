package com.fennomex.topup.model;

import java.util.ArrayList;

import org.json.JSONArray;

/** A mobile-banking service: its shown name and the key that its screen takes. */
public class MBankingModel {

    public String name;
    public String service;

    @Override
    public String toString() {
        return name;
    }

    /** The services of the API's "mobile_banking" array. */
    public static ArrayList<MBankingModel> list(JSONArray array) {
        ArrayList<MBankingModel> models = new ArrayList<>();
        for (int k = 0; k < array.length(); k++) {
            MBankingModel model = new MBankingModel();
            model.name = array.optJSONObject(k).optString("name");
            model.service = array.optJSONObject(k).optString("service");
            models.add(model);
        }
        return models;
    }
}
