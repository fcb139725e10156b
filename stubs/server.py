#!/usr/bin/env python3
"""Stand-in for sa2's PHP service (under /Service/) and its admin portal (at the root), for tests
and local runs; the real ones can't be had here. Users, customers and products come from
data.json beside this file; posted orders live in memory. Listens on 127.0.0.1.

Usage: python3 stubs/server.py PORT"""
import datetime
import html
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")) as f:
    DATA = json.load(f)
ORDERS = []  # every posted line, with "Posted": the day it came in


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = [unquote(p) for p in url.path.split("/") if p]
        if url.path == "/users.php":
            self.reply(DATA["users"])
        elif url.path == "/Service/Customers.php":
            self.reply([c for c in DATA["customers"] if str(c["UserID"]) == query.get("repcode")])
        elif url.path == "/Service/Products.php":
            known = any(c["CustomerPastelCode"] == query.get("CustomerCode") for c in DATA["customers"])
            self.reply(DATA["products"] if known else [])
        elif url.path == "/Service/CheckOrder.php":
            self.reply(lines_of(query.get("CustomerCode"), query.get("date")))
        elif len(parts) == 2 and parts[0] == "getTodayOrders":
            today = datetime.date.today().isoformat()
            self.page("Today's orders of user " + parts[1],
                      [l for l in ORDERS if str(l.get("UserID")) == parts[1] and l["Posted"] == today])
        elif len(parts) == 3 and parts[0] == "merchiecustomername":
            self.page("Orders of %s for %s" % (parts[1], parts[2]), lines_of(parts[1], parts[2]))
        else:
            self.send_error(404)

    def do_POST(self):
        if urlsplit(self.path).path != "/Service/PostOrder.php":
            return self.send_error(404)
        lines = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        posted = datetime.date.today().isoformat()
        for line in lines:
            line["Posted"] = posted
        ORDERS.extend(lines)
        self.reply(lines)

    def reply(self, value):
        self.send(json.dumps(value), "application/json")

    def page(self, title, lines):
        rows = "".join("<tr><td>%s</td><td>%s</td><td>%s</td><td>%s</td></tr>" % tuple(
            html.escape(str(l.get(k))) for k in ("StoreName", "OrderNo", "Description", "Quantity"))
            for l in lines) or "<tr><td>No orders</td></tr>"
        self.send("<html><body><h1>%s</h1><table>%s</table></body></html>" % (html.escape(title), rows),
                  "text/html")

    def send(self, body, content_type):
        data = body.encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", content_type + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


def lines_of(customer_code, delivery_date):
    return [l for l in ORDERS if l.get("CustomerCode") == customer_code and l.get("DeliveryDate") == delivery_date]


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
