#!/usr/bin/env python3
"""Stand-in for the app's video web API (the real server is not part of these sources).

Keeps users, videos, likes, counts, comments, profiles and support messages in memory, starting
from data.json, answers in the JSON shapes of app.model.api, routes on the endpoint names that
App hands to Retrofit, and serves the video files of its data and the uploaded profile images.

    python3 stubs/api-server/server.py [port]      (default 8089, the app's api_base_url)
"""
import json
import os
import re
import sys
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.Lock()


class State:
    def __init__(self, data):
        self.page_size = data["page_size"]
        self.users = {u["id"]: dict(u, signin=0) for u in data["users"]}
        self.videos = {v["videoid"]: dict(v) for v in data["videos"]}
        self.likes = set()  # (userid, videoid)
        self.support = []  # (userid, type, message, datetime)
        self.images = {}
        self.signins = 0

    def user_json(self, user):
        keys = ("id", "username", "email", "firstname", "lastname", "mobileno", "profilename", "imagepath", "displayuserid")
        out = {k: user[k] for k in keys}
        out["active"] = True
        return out

    def video_json(self, video, userid, base):
        owner = self.users.get(int(video["userid"]), {})
        return {
            "videoid": video["videoid"], "videopath": base + "videos/" + video["videofile"],
            "imagethumbpath": base + "videos/" + video["videofile"], "description": video["description"],
            "tagname": video["tagname"], "userid": video["userid"], "username": owner.get("username", ""),
            "profileimagepath": owner.get("imagepath", ""), "likecount": video["likecount"],
            "sharecount": video["sharecount"], "downloadcount": video["downloadcount"],
            "messagecount": len(video["comments"]), "islikevideo": 1 if (userid, video["videoid"]) in self.likes else 0,
        }

    def username(self, userid):
        user = self.users.get(int(userid or 0))
        return user["username"] if user else ""

    # Endpoints, by the name App gives each one.
    def eobj18(self, f, base):  # getVideoList
        seen = {int(i) for i in f.get("ids", "").split(",") if i.strip().isdigit()}
        userid = int(f.get("userid") or 0)
        page = [v for k, v in sorted(self.videos.items()) if k not in seen][: self.page_size]
        return {"error": False, "message": "Video list", "userid": str(userid), "type": f.get("type", ""),
                "ids": ",".join(str(v["videoid"]) for v in page),
                "data": [self.video_json(v, userid, base) for v in page]}

    def eobj12(self, f, base):  # signinsocialUser
        user = next((u for u in self.users.values() if u["email"] == f.get("email")), None)
        if user is None:
            new_id = max(self.users, default=0) + 1
            user = {"id": new_id, "email": f.get("email", ""), "username": f.get("username", ""),
                    "firstname": f.get("firstname", ""), "lastname": f.get("lastname", ""),
                    "mobileno": f.get("mobileno", ""), "profilename": f.get("profilename", ""),
                    "imagepath": "", "displayuserid": f.get("displayuserid") or "user%d" % new_id}
            self.users[new_id] = user
        self.signins += 1
        user["signin"] = self.signins
        return {"error": False, "message": "Login successfully", "user": self.user_json(user)}

    def eobj19(self, f, base):  # updateCount
        video = self.videos.get(int(f.get("videoid") or 0))
        userid = int(f.get("userid") or 0)
        if video is None or userid not in self.users:
            return {"error": True, "message": "Video or user not found"}
        kind = f.get("type")
        if kind == "like":
            key = (userid, video["videoid"])
            if f.get("value") == "1" and key not in self.likes:
                self.likes.add(key)
                video["likecount"] += 1
            elif f.get("value") == "0" and key in self.likes:
                self.likes.remove(key)
                video["likecount"] -= 1
        elif kind in ("share", "download"):
            video[kind + "count"] += 1
        else:
            return {"error": True, "message": "Unknown type"}
        return {"error": False, "message": "Update successfully", "userid": str(userid), "type": kind, "data": []}

    def eobj14(self, f, base):  # getMessage
        video = self.videos.get(int(f.get("videoid") or 0))
        if video is None:
            return {"error": True, "message": "Video not found"}
        return {"error": False, "message": "Comments", "videoid": str(video["videoid"]),
                "data": [{"username": self.username(c["userid"]), "message": c["message"]} for c in video["comments"]]}

    def eobj13(self, f, base):  # addMessage
        video = self.videos.get(int(f.get("videoid") or 0))
        message = f.get("message", "").strip()
        if video is None or not message:
            return {"error": True, "message": "Please enter comment"}
        video["comments"].append({"userid": f.get("userid"), "message": message})
        return {"error": False, "message": "Message add successfully",
                "data": {"message": message, "videoid": str(video["videoid"]), "userid": f.get("userid"),
                         "totalmessage": str(len(video["comments"]))}}

    def eobj20(self, f, base):  # getLikeVideoDetails
        user = self.users.get(int(f.get("userid") or 0))
        if user is None:
            return {"error": True, "message": "User not found"}
        liked = [self.video_json(v, user["id"], base) for k, v in sorted(self.videos.items()) if (user["id"], k) in self.likes]
        return {"error": False, "message": "Liked videos", "userid": str(user["id"]), "username": user["username"],
                "displayuserid": user["displayuserid"], "userimagepath": user["imagepath"], "type": "like",
                "postcount": len(liked), "data": liked}

    def eobj15(self, f, base):  # updateProfile: the user who last signed in with that mobile number
        mobile = f.get("mobileno", "")
        matches = [u for u in self.users.values() if u["mobileno"] == mobile]
        if not matches:
            return {"error": True, "message": "User not found"}
        user = max(matches, key=lambda u: u["signin"])
        if not f.get("profilename", "").strip():
            return {"error": True, "message": "Please enter profile name"}
        user["profilename"] = f["profilename"].strip()
        if "image" in f:
            name = "user%d.jpg" % user["id"]
            self.images[name] = f["image"]
            user["imagepath"] = base + "images/" + name
        return {"error": False, "message": "Profile updated successfully", "user": self.user_json(user)}

    def eobj16(self, f, base):  # addSupportMessage
        if not f.get("message", "").strip() or int(f.get("userid") or 0) not in self.users:
            return {"error": True, "message": "Please enter feedback"}
        self.support.append((f["userid"], f.get("type", "user"), f["message"], time.strftime("%Y-%m-%d %H:%M:%S")))
        return {"error": False, "message": "Message sent successfully", "userid": f["userid"], "type": f.get("type", "user")}

    def eobj17(self, f, base):  # getSupportList
        rows = [s for s in self.support if s[0] == f.get("userid")]
        return {"error": False, "message": "Support messages", "userid": f.get("userid"),
                "data": [{"datetime": d, "type": t, "message": m, "username": self.username(u)} for u, t, m, d in rows]}


def form_fields(headers, body):
    ctype = headers.get("Content-Type", "")
    if ctype.startswith("multipart/"):
        boundary = re.search(r'boundary="?([^";]+)', ctype).group(1).encode()
        fields = {}
        for chunk in body.split(b"--" + boundary)[1:-1]:
            head, _, data = chunk.strip(b"\r\n").partition(b"\r\n\r\n")
            name = re.search(rb'name="([^"]*)"', head).group(1).decode()
            fields[name] = data if b"filename=" in head else data.decode("utf-8")
        return fields
    return {k: v[0] for k, v in urllib.parse.parse_qs(body.decode("utf-8"), keep_blank_values=True).items()}


def make_handler(state):
    class Handler(BaseHTTPRequestHandler):
        def base(self):
            return "http://%s/" % self.headers.get("Host")

        def send(self, code, body, ctype):
            self.send_response(code)
            self.send_header("Content-Type", ctype)
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)

        def do_GET(self):
            folder, _, name = self.path.strip("/").partition("/")
            if folder == "videos" and os.path.isfile(os.path.join(HERE, "videos", os.path.basename(name))):
                with open(os.path.join(HERE, "videos", os.path.basename(name)), "rb") as fh:
                    return self.send(200, fh.read(), "video/mp4")
            if folder == "images" and name in state.images:
                return self.send(200, state.images[name], "image/jpeg")
            self.send(404, b"not found", "text/plain")

        def do_POST(self):
            body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
            endpoint = getattr(state, self.path.strip("/"), None)
            if endpoint is None or not self.path.strip("/").startswith("eobj"):
                return self.send(404, b'{"error":true,"message":"Unknown endpoint"}', "application/json")
            with LOCK:
                answer = endpoint(form_fields(self.headers, body), self.base())
            self.send(200, json.dumps(answer).encode(), "application/json")

        def log_message(self, *args):
            pass

    return Handler


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    with open(os.path.join(HERE, "data.json")) as fh:
        state = State(json.load(fh))
    server = ThreadingHTTPServer(("127.0.0.1", port), make_handler(state))
    print("api server on port %d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
