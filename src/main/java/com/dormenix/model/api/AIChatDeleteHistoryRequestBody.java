package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.List;

public class AIChatDeleteHistoryRequestBody {
    public List<String> msg_ids = new ArrayList<>();
    public String reading_id;

}
