// Stand-in for the ERP's web API, which can't be had here. It answers the calls that the Shortages
// app makes, computing every answer from data.json beside it and the request.
package erpstub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiStandIn {
    static final String INVALID_SESSION = "Invalid Session. Please try to login again.";
    static final DateTimeFormatter BATCH_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    static class User { String UserCode, Password, Company, SiteCode; }
    static class Line { String Text, Value; int ParentId; List<Integer> OutputItems; Map<Integer, Double> Stock; }
    static class Item { int ItemId; String ItemCode, OldItemCode, ItemDesc, Unit, Class; }
    static class BomLine { int ItemId; double Qty; }
    static class Batch { String Line; int ItemId; double Qty; int DaysFromToday; }
    static class Data { List<User> Users; List<Line> Lines; List<Item> Items; Map<Integer, List<BomLine>> Bom; List<Batch> Batches; }
    static class ItemQty { int ItemId; double ScheduleQty; }
    static class Request { String StoreCode; List<ItemQty> Items; }

    /** An answer other than 200: its status and Message. */
    static class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final Gson gson = new Gson();
    final Data data;
    final Set<String> sessions = ConcurrentHashMap.newKeySet();

    ApiStandIn(Data data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        String file = args.length > 0 ? args[0] : "data.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        Data data;
        try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, Data.class);
        }
        ApiStandIn api = new ApiStandIn(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", api::handle);
        server.start();
        System.out.println("ERP API stand-in on http://127.0.0.1:" + port);
    }

    void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            body = route(exchange);
        } catch (Failure failure) {
            status = failure.status;
            body = Collections.singletonMap("Message", failure.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = Collections.singletonMap("Message", "Bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    Object route(HttpExchange exchange) throws Failure, IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/api/LogIn/Login")) {
            return login(exchange, query);
        }
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        boolean signedIn = false;
        for (String cookie : cookies == null ? new String[0] : cookies.split(";")) {
            signedIn |= sessions.contains(cookie.trim());
        }
        if (!signedIn) {
            throw new Failure(401, INVALID_SESSION);
        }
        switch (path) {
            case "/api/ChieselTest/GetAssemblyLines": {
                int parent = Integer.parseInt(query.get("pIntParentId"));
                List<Map<String, String>> lines = new ArrayList<>();
                for (Line line : data.Lines) {
                    if (line.ParentId == parent) {
                        Map<String, String> row = new LinkedHashMap<>();
                        row.put("Text", line.Text);
                        row.put("Value", line.Value);
                        lines.add(row);
                    }
                }
                return lines;
            }
            case "/api/Shortages/GetSchdItems":
                return searchItems(line(query.get("pStrStoreCode")), query.get("pStrSearch"), true);
            case "/api/Shortages/GetWOSchdItems":
                return searchItems(line(query.get("pStrStoreCode")), query.get("pStrSearch"), false);
            case "/api/Shortages/GenerateShortages": {
                Request request;
                try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    request = gson.fromJson(reader, Request.class);
                }
                Line line = line(request.StoreCode);
                if (request.Items == null || request.Items.isEmpty()) {
                    throw new Failure(400, "No items to report on.");
                }
                Map<Integer, Double> output = new LinkedHashMap<>();
                for (ItemQty item : request.Items) {
                    if (!line.OutputItems.contains(item.ItemId)) {
                        throw new Failure(400, "Item " + item.ItemId + " is not made on " + line.Text + ".");
                    }
                    output.merge(item.ItemId, item.ScheduleQty, Double::sum);
                }
                return report(line, "Items listed on " + LocalDate.now().format(BATCH_DATE), output);
            }
            case "/api/Shortages/GetItemShortages": {
                Line line = line(query.get("pStrStoreCode"));
                LocalDate date;
                try {
                    date = LocalDate.parse(String.valueOf(query.get("pDtBatchDate")), BATCH_DATE);
                } catch (DateTimeParseException e) {
                    throw new Failure(400, "Invalid batch date: " + query.get("pDtBatchDate"));
                }
                Map<Integer, Double> output = new LinkedHashMap<>();
                for (Batch batch : data.Batches) {
                    if (batch.Line.equals(line.Value) && LocalDate.now().plusDays(batch.DaysFromToday).equals(date)) {
                        output.merge(batch.ItemId, batch.Qty, Double::sum);
                    }
                }
                if (output.isEmpty()) {
                    throw new Failure(400, "No batch is planned on " + line.Text + " for " + date.format(BATCH_DATE) + ".");
                }
                return report(line, "Batches planned for " + date.format(BATCH_DATE), output);
            }
            default:
                throw new Failure(404, "No such call: " + path);
        }
    }

    Object login(HttpExchange exchange, Map<String, String> query) throws Failure {
        for (User user : data.Users) {
            if (user.UserCode.equalsIgnoreCase(query.getOrDefault("pstrUserCode", ""))
                    && user.Password.equals(query.get("pstrPassword"))) {
                String session = "SessionId=" + UUID.randomUUID();
                sessions.add(session);
                exchange.getResponseHeaders().add("Set-Cookie", session + "; Path=/; HttpOnly");
                Map<String, String> body = new LinkedHashMap<>();
                body.put("Company", user.Company);
                body.put("SiteCode", user.SiteCode);
                return body;
            }
        }
        throw new Failure(400, "Invalid user code or password.");
    }

    Line line(String storeCode) throws Failure {
        for (Line line : data.Lines) {
            if (line.Value.equals(storeCode)) {
                return line;
            }
        }
        throw new Failure(400, "Unknown assembly line: " + storeCode);
    }

    Item item(int itemId) {
        for (Item item : data.Items) {
            if (item.ItemId == itemId) {
                return item;
            }
        }
        throw new IllegalStateException("data.json names no item " + itemId);
    }

    /** The line's output items that have a planned batch (or none), whose code, description or old code starts with search. */
    List<Map<String, Object>> searchItems(Line line, String search, boolean planned) {
        String prefix = search == null ? "" : search.toLowerCase();
        List<Map<String, Object>> found = new ArrayList<>();
        for (int itemId : line.OutputItems) {
            boolean hasBatch = false;
            for (Batch batch : data.Batches) {
                hasBatch |= batch.Line.equals(line.Value) && batch.ItemId == itemId;
            }
            Item item = item(itemId);
            if (hasBatch == planned && (item.ItemCode.toLowerCase().startsWith(prefix)
                    || item.ItemDesc.toLowerCase().startsWith(prefix)
                    || item.OldItemCode.toLowerCase().startsWith(prefix))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ItemId", item.ItemId);
                row.put("ItemCode", item.ItemCode);
                row.put("OldItemCode", item.OldItemCode);
                row.put("ItemDesc", item.ItemDesc);
                found.add(row);
            }
        }
        return found;
    }

    /** Adds what quantity of itemId needs of each part, through every level of its bill of materials. */
    void explode(int itemId, double quantity, Map<Integer, Double> need) {
        for (BomLine child : data.Bom.getOrDefault(itemId, Collections.emptyList())) {
            double childQuantity = quantity * child.Qty;
            need.merge(child.ItemId, childQuantity, Double::sum);
            explode(child.ItemId, childQuantity, need);
        }
    }

    Map<String, String> report(Line line, String subtitle, Map<Integer, Double> output) throws IOException {
        Map<Integer, Double> need = new LinkedHashMap<>();
        output.forEach((itemId, quantity) -> explode(itemId, quantity, need));
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<Integer, Double> entry : need.entrySet()) {
            double stock = line.Stock.getOrDefault(entry.getKey(), 0.0);
            if (entry.getValue() > stock) {
                Item part = item(entry.getKey());
                rows.add(new String[]{part.ItemCode, part.ItemDesc, part.Unit, number(stock),
                        number(entry.getValue()), number(entry.getValue() - stock), part.Class});
            }
        }
        return Collections.singletonMap("Shortages", Base64.getEncoder().encodeToString(pdf(line.Text, subtitle, rows)));
    }

    static byte[] pdf(String title, String subtitle, List<String[]> rows) throws IOException {
        String[] heads = {"Item Code", "Description", "Unit", "Cur Stock", "Require Qty", "Shortages", "Class"};
        float[] columns = {36, 116, 276, 316, 376, 446, 516};
        PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
        PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(PDRectangle.A4);
            document.addPage(page);
            try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                float y = 800;
                write(text, bold, 14, 36, y, "Shortages Report: " + title);
                write(text, font, 10, 36, y -= 18, subtitle);
                y -= 28;
                for (int i = 0; i < heads.length; i++) {
                    write(text, bold, 9, columns[i], y, heads[i]);
                }
                if (rows.isEmpty()) {
                    write(text, font, 10, 36, y - 18, "No shortages: the stock covers every part.");
                }
                for (String[] row : rows) {
                    y -= 16;
                    for (int i = 0; i < row.length; i++) {
                        write(text, font, 9, columns[i], y, row[i]);
                    }
                }
            }
            document.save(out);
            return out.toByteArray();
        }
    }

    static void write(PDPageContentStream text, PDType1Font font, float size, float x, float y, String value) throws IOException {
        text.beginText();
        text.setFont(font, size);
        text.newLineAtOffset(x, y);
        text.showText(value);
        text.endText();
    }

    static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
